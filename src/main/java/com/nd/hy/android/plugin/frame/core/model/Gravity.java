/*
 * Turns a text gravity spec into android.view.Gravity flags by checking whether the text contains
 * each constant's token, so separators and token order in the text don't matter.
 */
package com.nd.hy.android.plugin.frame.core.model;

import android.text.TextUtils;

import java.io.Serializable;

public enum Gravity implements  Serializable{
    LEFT("left"),
    TOP("top"),
    RIGHT("right"),
    BOTTOM("bottom"),
    CENTER("center"),
    CENTER_HORIZONTAL("center_horizontal"),
    CENTER_VERTICAL("center_vertical");

    /**
     * The token looked for in the input text; get uses the constants only as holders of these
     * strings.
     */
    String gravity;
    Gravity(String gravity) {
        this.gravity = gravity;
    }

    public static int get(String gravity) {
        // Null or empty text means centred on both axes.
        if(TextUtils.isEmpty(gravity))
            return android.view.Gravity.CENTER;

        int layoutGravity = 0;
        if(gravity.contains(LEFT.gravity))
            layoutGravity |= android.view.Gravity.LEFT;
        if(gravity.contains(TOP.gravity))
            layoutGravity |= android.view.Gravity.TOP;
        if(gravity.contains(RIGHT.gravity))
            layoutGravity |= android.view.Gravity.RIGHT;
        if(gravity.contains(BOTTOM.gravity))
            layoutGravity |= android.view.Gravity.BOTTOM;
        if(gravity.contains(CENTER_HORIZONTAL.gravity))
            layoutGravity |= android.view.Gravity.CENTER_HORIZONTAL;
        if(gravity.contains(CENTER_VERTICAL.gravity))
            layoutGravity |= android.view.Gravity.CENTER_VERTICAL;
        // Both compound tokens are cut out first so their "center" prefix isn't counted:
        // "top|center" gives TOP|CENTER, while "left|center_vertical" gives LEFT|CENTER_VERTICAL
        // only.
        if(gravity.replace(CENTER_HORIZONTAL.gravity, "").replace(CENTER_VERTICAL.gravity, "").contains(CENTER.gravity))
            layoutGravity |= android.view.Gravity.CENTER;

        // Text that contains no token yields 0.
        return layoutGravity;
    }
}
