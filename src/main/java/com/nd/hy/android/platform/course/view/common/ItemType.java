/*
 * Kinds of catalog list row, each with a fixed index; valueOfIndex turns an index back into its
 * type, and valueOfLevel maps a catalog depth to a row kind.
 */
package com.nd.hy.android.platform.course.view.common;

/**
 * 列表视图条目类型
 */
public enum ItemType {
    /** 头部 */
    HEADER(2000),
    CHAPTER(0),
    PART(1),
    RESOURCE(2),
    PLACEHOLDER(1000);

    private int index;

    ItemType(int i) {
        index = i;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Levels 1 and below give CHAPTER and anything deeper gives PART, so level 1 → CHAPTER and
     * level 2 → PART.
     */
    public static ItemType valueOfLevel(int level) {
        return level <= 1 ? CHAPTER : PART;
    }

    public static ItemType valueOfIndex(int index) {
        switch (index) {
            case 0:
                return CHAPTER;
            case 1:
                return PART;
            case 2:
                return RESOURCE;
            case 1000:
                return PLACEHOLDER;
            case 2000:
                return HEADER;
        }
        // An index with no type, such as 3, ends here.
        throw new IllegalArgumentException("error index:" + index);
    }
}
