package com.up91.android.exercise;

/**
 * Resource ids of the exercise pages, each set from R.
 */
public final class ResId {

    public static final class Drawable2 {
        public static final int bg_blue_normal = R.attr.bg_blue_normal;
        public static final int bg_green = R.attr.bg_green;
        public static final int bg_grey = R.attr.bg_grey;
        public static final int bg_red = R.attr.bg_red;
        public static final int option_judge_normal_bg = R.attr.option_judge_normal_bg;
        public static final int option_judge_select_bg = R.attr.option_judge_select_bg;
        public static final int option_multi_normal_bg = R.attr.option_multi_normal_bg;
        public static final int option_multi_select_bg = R.attr.option_multi_select_bg;
        public static final int option_single_normal = R.attr.option_single_normal;
        public static final int option_single_select = R.attr.option_single_select;
    }

    public static final class Id {
        public static final int iv_exercise_right_answer = R.id.iv_exercise_right_answer;
        public static final int tv_option_content = R.id.tv_option_content;
        public static final int tv_option_index = R.id.tv_option_index;
        public static final int tv_subject = R.id.tv_subject;
    }

    public static final class Layout {
        public static final int list_item_sub_question_option = R.layout.list_item_sub_question_option;
        public static final int view_answer_sheet = R.layout.view_answer_sheet;
    }

    public static final class Style {
        public static final int FontSize_font_size_16 = R.styleable.FontSize_font_size_16;
    }
}
