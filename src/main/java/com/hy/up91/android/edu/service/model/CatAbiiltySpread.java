/*
 * Jackson fills this from the JSON fields CatalogId, Title, Value and Datas. With only getters,
 * its values come from deserialization alone, and ObjectListQueryImpl adds these objects as rows
 * after the atlas summary.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 一个章节的能力分布: the chapter's ability and that of each of its knowledge points
 */
public class CatAbiiltySpread implements Serializable {

    @JsonProperty("CatalogId")
    private int catalogId;

    @JsonProperty("Title")
    private String title;

    @JsonProperty("Value")
    private double value;

    @JsonProperty("Datas")
    private List<Datas> datas;

    public int getCatalogId() {
        return catalogId;
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }

    public List<Datas> getDatas() {
        return datas;
    }
}
