/*
 * Maps the widget resources of the generated R class in com.nd.up91.p137 to the names the commons
 * UI classes use. The constants are grouped into layout, id and styleable, in the same way as R.
 */
package com.nd.hy.android.commons.ui;

import com.nd.up91.p137.R;

/**
 * Resource ids of the commons widgets, under the names their classes use.
 */
public final class R2 {

    public static final class layout {
        /**
         * The layout is renamed here: widget_custom_edit refers to custom_edit_text.
         */
        public static final int widget_custom_edit = R.layout.custom_edit_text;
    }

    public static final class id {
        /**
         * The view ids keep their R names.
         */
        public static final int et_cet_edit = R.id.et_cet_edit;
        public static final int iv_cet_icon = R.id.iv_cet_icon;
        public static final int tv_cet_label = R.id.tv_cet_label;
    }

    /**
     * Each int[] is the attribute set given to obtainStyledAttributes. Each int constant is the
     * index of one attribute in the TypedArray that call returns.
     */
    public static final class styleable {
        /**
         * The field holds the same array object as R, because assigning an array only copies its
         * reference.
         */
        public static final int[] CircularProgressBar = R.styleable.CircularProgressBar;
        public static final int[] CustomEditText = R.styleable.CustomEditText;
        /**
         * The CircularProgressBar_ indexes are valid only for a TypedArray obtained with the
         * CircularProgressBar array. The CustomEditText_ indexes below are valid only with
         * CustomEditText.
         */
        public static final int CircularProgressBar_cui_progress_animation = R.styleable.CircularProgressBar_cui_progress_animation;
        public static final int CircularProgressBar_cui_progress_color = R.styleable.CircularProgressBar_cui_progress_color;
        public static final int CircularProgressBar_cui_progress_rate = R.styleable.CircularProgressBar_cui_progress_rate;
        public static final int CircularProgressBar_cui_radius = R.styleable.CircularProgressBar_cui_radius;
        public static final int CircularProgressBar_cui_ring_width = R.styleable.CircularProgressBar_cui_ring_width;
        public static final int CircularProgressBar_cui_rotate_rate = R.styleable.CircularProgressBar_cui_rotate_rate;
        public static final int CustomEditText_Cet_BackGround = R.styleable.CustomEditText_Cet_BackGround;
        public static final int CustomEditText_Cet_Digists = R.styleable.CustomEditText_Cet_Digists;
        public static final int CustomEditText_Cet_DrawPadding = R.styleable.CustomEditText_Cet_DrawPadding;
        public static final int CustomEditText_Cet_EditTextColor = R.styleable.CustomEditText_Cet_EditTextColor;
        public static final int CustomEditText_Cet_EditTextSize = R.styleable.CustomEditText_Cet_EditTextSize;
        public static final int CustomEditText_Cet_HintTextColor = R.styleable.CustomEditText_Cet_HintTextColor;
        public static final int CustomEditText_Cet_ImageDelete = R.styleable.CustomEditText_Cet_ImageDelete;
        public static final int CustomEditText_Cet_ImageLeft = R.styleable.CustomEditText_Cet_ImageLeft;
        public static final int CustomEditText_Cet_ImageRight = R.styleable.CustomEditText_Cet_ImageRight;
        public static final int CustomEditText_Cet_LabelPadding = R.styleable.CustomEditText_Cet_LabelPadding;
        public static final int CustomEditText_Cet_LabelVerticalPadding = R.styleable.CustomEditText_Cet_LabelVerticalPadding;
        public static final int CustomEditText_Cet_Password = R.styleable.CustomEditText_Cet_Password;
        public static final int CustomEditText_Cet_Text = R.styleable.CustomEditText_Cet_Text;
        public static final int CustomEditText_Cet_TextColor = R.styleable.CustomEditText_Cet_TextColor;
        public static final int CustomEditText_Cet_TextHint = R.styleable.CustomEditText_Cet_TextHint;
        public static final int CustomEditText_Cet_TextViewSize = R.styleable.CustomEditText_Cet_TextViewSize;
    }
}
