package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 能力图谱: the ability in each chapter (the chart), and a page of the chapters' spreads
 */
public class AbilityAtlas implements Serializable {

    @JsonProperty("Summary")
    private List<Datas> summary;

    @JsonProperty("Items")
    private List<CatAbiiltySpread> items;

    public List<Datas> getSummary() {
        return summary;
    }

    public List<CatAbiiltySpread> getItems() {
        return items;
    }
}
