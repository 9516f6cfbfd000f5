/*
 * One node of the catalog list tree: a typed payload, its display title, optional child rows and
 * an expanded flag.
 */
package com.nd.hy.android.platform.course.view.common;

import android.util.Log;

import java.util.List;

public class CatalogListItem<T> {
    T data;
    ItemType type;
    String title;
    /**
    * 列表项的下属项（子项）
    */
    List<CatalogListItem> children;
    boolean expanded;

    /**
     * New items start expanded. itemType must be non-null, because its name is written to the
     * debug log here.
     */
    public CatalogListItem(ItemType itemType, T data, String title) {
        this.expanded = true;
        this.type = itemType;
        this.data = data;
        this.title = title;
        Log.d("CatalogListItem",title+" - "+itemType.name());
    }

    public ItemType getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setChildren(List<CatalogListItem> children) {
        this.children = children;
    }

    public List<CatalogListItem> getChildren() {
        return children;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
