/*
 * Each result carries four Android resource ids, in constructor order: the title background
 * colour, the title index text colour, the icon at the right of the title, and the result colour.
 * Views read them through the getters.
 */
package com.nd.up91.module.exercise.data;

import com.nd.hy.android.exercise.R;


/**
 * 作答结果, 带各自在查看解析时的颜色和图标
 */
public enum AnswerResult {
    /** 未作答 */
    UNDO(R.color.question_undo_title_bg, R.color.question_result_undo_color,
            R.drawable.ic_question_result_undo, R.color.question_result_undo_color),
    /** 答对 */
    RIGHT(R.color.question_right_title_bg, R.color.question_right_index_txtcolor,
            R.drawable.ic_question_result_right, R.color.question_right_index_txtcolor),
    /** 答错 */
    ERROR(R.color.question_error_title_bg, R.color.question_error_index_txtcolor,
            R.drawable.ic_question_result_error, R.color.question_error_index_txtcolor);

    private final int titleBackground;
    private final int titleIndexColor;
    private final int titleRightIcon;
    private final int resultColor;

    /**
     * Every constant above passes the same colour resource as its second and fourth id.
     */
    AnswerResult(int titleBackground, int titleIndexColor, int titleRightIcon, int resultColor) {
        this.titleBackground = titleBackground;
        this.titleIndexColor = titleIndexColor;
        this.titleRightIcon = titleRightIcon;
        this.resultColor = resultColor;
    }

    public int getTitleBackground() {
        return titleBackground;
    }

    public int getTitleIndexColor() {
        return titleIndexColor;
    }

    public int getTitleRightIcon() {
        return titleRightIcon;
    }

    /**
     * Returns resultColor.
     */
    public int getReslutColor() {
        return resultColor;
    }
}
