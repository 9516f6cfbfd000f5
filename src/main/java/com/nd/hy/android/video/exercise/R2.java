/*
 * Gives the exercise plugins their resource ids through nested id, layout, string and dimen
 * classes. Each constant is set from the field of the same name in the library's R, so
 * R2.id.btn_back and R.id.btn_back hold the same value.
 */
package com.nd.hy.android.video.exercise;

import com.nd.hy.android.video.R;

/**
 * Resource ids of the video exercise plugins.
 */
public final class R2 {

    /**
     * View ids looked up in the exercise layouts.
     */
    public static final class id {
        public static final int abs_exercise = R.id.abs_exercise;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_continue_play = R.id.btn_continue_play;
        public static final int btn_question_enter = R.id.btn_question_enter;
        public static final int btn_replay = R.id.btn_replay;
        public static final int btn_start_exercise = R.id.btn_start_exercise;
        public static final int btn_view_exercise = R.id.btn_view_exercise;
        public static final int tv_title = R.id.tv_title;
    }

    /**
     * Layout resources, each under the name it has in R.
     */
    public static final class layout {
        public static final int video_exercise_answer = R.layout.video_exercise_answer;
        public static final int video_exercise_answer_large = R.layout.video_exercise_answer_large;
        public static final int video_exercise_answered = R.layout.video_exercise_answered;
        public static final int video_exercise_answered_large = R.layout.video_exercise_answered_large;
        public static final int video_exercise_question = R.layout.video_exercise_question;
    }

    /**
     * Text resources, each under the name it has in R.
     */
    public static final class string {
        public static final int plt_vd_please_do_exercise = R.string.plt_vd_please_do_exercise;
        public static final int plt_vd_video_exercise = R.string.plt_vd_video_exercise;
    }

    /**
     * Dimension resources, each under the name it has in R.
     */
    public static final class dimen {
        public static final int video_exercise_common_width = R.dimen.video_exercise_common_width;
    }
}
