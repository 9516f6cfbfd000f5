/*
 * Maps each GuideType ordinal to a fixed case number so switches can branch on an int: 1 for
 * MULTI_CHOICE, 2 for GROUP and 3 for GROUP_POINT. Every other ordinal stays 0.
 */
package com.up91.android.exercise.view.fragment;

import com.up91.android.exercise.service.model.GuideType;

class GuideTypeSwitchMap {
    static final int[] $SwitchMap$com$up91$android$exercise$service$model$GuideType =
            new int[GuideType.values().length];

    static  {
        // Each entry has its own try so that a constant missing from the enum at run time, which
        // raises NoSuchFieldError, skips only that entry.
        try {
            $SwitchMap$com$up91$android$exercise$service$model$GuideType[
                    GuideType.MULTI_CHOICE.ordinal()] =
                    1;
        } catch (NoSuchFieldError nosuchfielderror2) {/* empty */}
        try {
            $SwitchMap$com$up91$android$exercise$service$model$GuideType[
                    GuideType.GROUP.ordinal()] =
                    2;
        } catch (NoSuchFieldError nosuchfielderror1) {/* empty */}
        try {
            $SwitchMap$com$up91$android$exercise$service$model$GuideType[
                    GuideType.GROUP_POINT.ordinal()] =
                    3;
        } catch (NoSuchFieldError nosuchfielderror) {/* empty */}
    }
}
