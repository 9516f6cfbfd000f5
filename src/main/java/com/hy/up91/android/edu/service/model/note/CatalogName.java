package com.hy.up91.android.edu.service.model.note;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.up91.p137.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 笔记的科目筛选项: the chapters that hold notes, and under each chapter's name its knowledge points
 */
public class CatalogName implements Serializable {

    @JsonProperty("Catalogs")
    private List<CatalogNameItem> catalogs;

    public List<CatalogNameItem> getCatalogs() {
        return catalogs;
    }

    /**
     * A new list of the chapters, which the caller may add to.
     */
    public List<CatalogNameItem> getFirstCatalogNameList() {
        List<CatalogNameItem> items = new ArrayList<CatalogNameItem>();
        if (catalogs != null) {
            items.addAll(catalogs);
        }
        return items;
    }

    /**
     * Each chapter's knowledge points (new lists), by the chapter's name; chapters without any
     * are left out.
     */
    public HashMap<String, List<CatalogNameItem>> getSecondCatalogNameMap() {
        HashMap<String, List<CatalogNameItem>> map = new HashMap<String, List<CatalogNameItem>>();
        if (catalogs != null) {
            for (CatalogNameItem item : catalogs) {
                if (item.getChildren() != null && item.getChildren().size() > 0) {
                    map.put(item.getCatalogName(), new ArrayList<CatalogNameItem>(item.getChildren()));
                }
            }
        }
        return map;
    }

    /**
     * The note types, "all" first.
     */
    public String[] getNoteTypeList(Context context) {
        return context.getResources().getStringArray(R.array.my_note_types);
    }

    public static class CatalogNameItem implements Serializable {

        @JsonProperty("CatalogId")
        private int catalogId;

        @JsonProperty("Title")
        private String catalogName;

        @JsonProperty("Children")
        private List<CatalogNameItem> children;

        public int getCatalogId() {
            return catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public List<CatalogNameItem> getChildren() {
            return children;
        }
    }
}
