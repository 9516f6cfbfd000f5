/*
 * Serializable filter for the note list that holds two catalog items and a note type name behind
 * plain accessors. equals and hashCode compare the catalog items only by their ids, through
 * catalogId. As a result, two conditions built from different item objects for the same chapter
 * and knowledge point match, and they can serve as map keys or be compared to detect a changed
 * filter.
 */
package com.hy.up91.android.edu.model;

import com.hy.up91.android.edu.service.model.note.CatalogName;

import java.io.Serializable;

/**
 * 我的笔记筛选条件: the chapter, the knowledge point and the note type; null stands for "all".
 */
public class MyNoteSelectionCondition implements Serializable {

    private CatalogName.CatalogNameItem firstCatalogNameItem;
    private CatalogName.CatalogNameItem secondCatalogNameItem;
    private String noteTypeName;

    public CatalogName.CatalogNameItem getFirstCatalogNameItem() {
        return firstCatalogNameItem;
    }

    public void setFirstCatalogNameItem(CatalogName.CatalogNameItem firstCatalogNameItem) {
        this.firstCatalogNameItem = firstCatalogNameItem;
    }

    public CatalogName.CatalogNameItem getSecondCatalogNameItem() {
        return secondCatalogNameItem;
    }

    public void setSecondCatalogNameItem(CatalogName.CatalogNameItem secondCatalogNameItem) {
        this.secondCatalogNameItem = secondCatalogNameItem;
    }

    public String getNoteTypeName() {
        return noteTypeName;
    }

    public void setNoteTypeName(String noteTypeName) {
        this.noteTypeName = noteTypeName;
    }

    /**
     * The same filter: the same chapter and knowledge point (by id) and the same note type.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MyNoteSelectionCondition)) {
            return false;
        }
        MyNoteSelectionCondition other = (MyNoteSelectionCondition) o;
        // Because catalogId maps null to 0, a missing item equals an item whose id is 0. The type
        // names are compared null-safely, so two null types match.
        return catalogId(firstCatalogNameItem) == catalogId(other.firstCatalogNameItem)
                && catalogId(secondCatalogNameItem) == catalogId(other.secondCatalogNameItem)
                && (noteTypeName == null ? other.noteTypeName == null : noteTypeName.equals(other.noteTypeName));
    }

    @Override
    public int hashCode() {
        // Example: ids 3 and 5 with no type give (3 × 31 + 5) × 31 + 0 = 3038. Equal conditions
        // share their ids and type, so they always share this hash.
        return (catalogId(firstCatalogNameItem) * 31 + catalogId(secondCatalogNameItem)) * 31
                + (noteTypeName == null ? 0 : noteTypeName.hashCode());
    }

    /**
     * Null-safe id for a catalog item, used by both equals and hashCode.
     */
    private static int catalogId(CatalogName.CatalogNameItem item) {
        return item == null ? 0 : item.getCatalogId();
    }
}
