package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 能力图谱的一项: a knowledge point and the user's ability in it (0 to 100)
 */
public class Datas implements Serializable {

    @JsonProperty("CatalogId")
    private int catalogId;

    @JsonProperty("Title")
    private String title;

    @JsonProperty("Value")
    private double value;

    public int getCatalogId() {
        return catalogId;
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }
}
