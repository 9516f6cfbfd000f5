/*
 * Maps each ItemType constant's ordinal to a case number from 1 to 4 for switch statements,
 * leaving 0 for constants not listed. The table is sized from the enum when the class loads. Each
 * entry is set in its own try, so a constant missing at run time leaves only that slot at 0.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.hy.android.platform.course.view.common.ItemType;

/**
 * 各个类型的item对应的ItemType映射表.
 */
class ItemTypeSwitchMap {

    static final int[] ITEM_TYPE_CASES = new int[ItemType.values().length];

    static {
        try {
            ITEM_TYPE_CASES[ItemType.CHAPTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ITEM_TYPE_CASES[ItemType.RESOURCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ITEM_TYPE_CASES[ItemType.PLACEHOLDER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ITEM_TYPE_CASES[ItemType.HEADER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }

}
