/*
 * Serializable filter for the paper list, with plain getters and setters for each picked value,
 * its display name and the wheel position it was picked at. equals and hashCode use only the four
 * values: bank, year, area id and status. Names and positions therefore never decide whether two
 * conditions match, and they can change without the filter counting as changed.
 */
package com.hy.up91.android.edu.model;

import java.io.Serializable;

/**
 * 试卷筛选条件: bank (paper type), year, area and answer status (-1 all, 0 not done, 1 doing, 2
 * done), with the wheel positions they were picked at. 0 stands for "all" in the others.
 */
public class PaperSelectionCondition implements Serializable {

    private int paperType;
    private String paperTypeName;
    private int paperTypePosition;
    private int year;
    private int yearPosition;
    private int areaId;
    private String areaName;
    private int areaIdPosition;
    private int status;
    /**
     * The position fields only record where each value sat on its wheel; they are not part of
     * equality.
     */
    private int statusPosition;

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getPaperTypeName() {
        return paperTypeName;
    }

    public void setPaperTypeName(String paperTypeName) {
        this.paperTypeName = paperTypeName;
    }

    public int getPaperTypePosition() {
        return paperTypePosition;
    }

    public void setPaperTypePosition(int paperTypePosition) {
        this.paperTypePosition = paperTypePosition;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getYearPosition() {
        return yearPosition;
    }

    public void setYearPosition(int yearPosition) {
        this.yearPosition = yearPosition;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAreaIdPosition() {
        return areaIdPosition;
    }

    public void setAreaIdPosition(int areaIdPosition) {
        this.areaIdPosition = areaIdPosition;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusPosition() {
        return statusPosition;
    }

    public void setStatusPosition(int statusPosition) {
        this.statusPosition = statusPosition;
    }

    /**
     * The same filter: the same bank, year, area and status.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PaperSelectionCondition)) {
            return false;
        }
        PaperSelectionCondition other = (PaperSelectionCondition) o;
        // A condition that differs from this one only in a name or a wheel position is equal to
        // it.
        return paperType == other.paperType && year == other.year && areaId == other.areaId
                && status == other.status;
    }

    @Override
    public int hashCode() {
        // Example: bank 1, year 2015, area 0, status -1 give ((1 × 31 + 2015) × 31 + 0) × 31 − 1 =
        // 1966205. Larger values can overflow int, which wraps but still gives equal conditions
        // the same hash, since only the four compared fields go in.
        return ((paperType * 31 + year) * 31 + areaId) * 31 + status;
    }
}
