package com.nd.hy.android.exercise;

/**
 * Resource ids of the exercise widgets and exams, grouped by resource type and set from R.
 */
public final class ExerciseResources {
    public final static class layout {
        public final static int activity_paper = R.layout.activity_paper;
        public final static int activity_score = R.layout.activity_score;
        public final static int fragment_paperbody = R.layout.fragment_paperbody;
        public final static int include_brief_body_view_default = R.layout.include_brief_body_view_default;
        public final static int include_brief_explain_view_default = R.layout.include_brief_explain_view_default;
        public final static int include_completion_body_view_default = R.layout.include_completion_body_view_default;
        public final static int include_completion_explain_view_default = R.layout.include_completion_explain_view_default;
        public final static int include_exam_timeup_confirm = R.layout.include_exam_timeup_confirm;
        public final static int include_exercise_card = R.layout.include_exercise_card;
        public final static int include_exercise_confirm = R.layout.include_exercise_confirm;
        public final static int include_exercise_summary = R.layout.include_exercise_summary;
        public final static int include_footerbar = R.layout.include_footerbar;
        public final static int include_group_question_title_view = R.layout.include_group_question_title_view;
        public final static int include_headerbar = R.layout.include_headerbar;
        public final static int include_loadingview = R.layout.include_loadingview;
        public final static int include_option_item = R.layout.include_option_item;
        public final static int include_question_title_view_default = R.layout.include_question_title_view_default;
        public final static int include_subject_input = R.layout.include_subject_input;
        public final static int list_item_answer_card_title = R.layout.list_item_answer_card_title;
        public final static int list_item_completion_default = R.layout.list_item_completion_default;
        public final static int list_item_completion_result_default = R.layout.list_item_completion_result_default;
        public final static int list_item_exercise_card_num = R.layout.list_item_exercise_card_num;
        public final static int list_item_paperbody = R.layout.list_item_paperbody;
    }

    public final static class id {
        public final static int answer_card_loading = R.id.answer_card_loading;
        public final static int btn_back = R.id.btn_back;
        public final static int et_question_result = R.id.et_question_result;
        public final static int et_quiz_content = R.id.et_quiz_content;
        public final static int evg_buttons = R.id.evg_buttons;
        public final static int fl_paper_footer = R.id.fl_paper_footer;
        public final static int fl_paper_header = R.id.fl_paper_header;
        public final static int fl_question_body = R.id.fl_question_body;
        public final static int fl_question_explain = R.id.fl_question_explain;
        public final static int fl_question_title = R.id.fl_question_title;
        public final static int gv_card_list = R.id.gv_card_list;
        public final static int ib_footer_back_more = R.id.ib_footer_back_more;
        public final static int ib_footer_front_more = R.id.ib_footer_front_more;
        public final static int ib_header_left = R.id.ib_header_left;
        public final static int img_cancle = R.id.img_cancle;
        public final static int include_header = R.id.include_header;
        public final static int iv_option_mark = R.id.iv_option_mark;
        public final static int ll_footer_back_content = R.id.ll_footer_back_content;
        public final static int ll_footer_front_content = R.id.ll_footer_front_content;
        public final static int ll_header_left = R.id.ll_header_left;
        public final static int ll_question_option = R.id.ll_question_option;
        public final static int lv_paper_body = R.id.lv_paper_body;
        public final static int pb_loading = R.id.pb_loading;
        public final static int rl_back_layout = R.id.rl_back_layout;
        public final static int rl_completion = R.id.rl_completion;
        public final static int rl_front_layout = R.id.rl_front_layout;
        public final static int rl_option_check = R.id.rl_option_check;
        public final static int rl_paper_rootview = R.id.rl_paper_rootview;
        public final static int rl_retract = R.id.rl_retract;
        public final static int rl_spread = R.id.rl_spread;
        public final static int rl_top_layout = R.id.rl_top_layout;
        public final static int rpb_statistics_result = R.id.rpb_statistics_result;
        public final static int tv_answer_card_header = R.id.tv_answer_card_header;
        public final static int tv_cancel = R.id.tv_cancel;
        public final static int tv_card_item = R.id.tv_card_item;
        public final static int tv_commit = R.id.tv_commit;
        public final static int tv_content = R.id.tv_content;
        public final static int tv_dialog_content = R.id.tv_dialog_content;
        public final static int tv_exercise_check_all = R.id.tv_exercise_check_all;
        public final static int tv_exercise_check_wrong = R.id.tv_exercise_check_wrong;
        public final static int tv_exercise_start = R.id.tv_exercise_start;
        public final static int tv_exercise_summary_dialog_title = R.id.tv_exercise_summary_dialog_title;
        public final static int tv_header_title = R.id.tv_header_title;
        public final static int tv_left_button = R.id.tv_left_button;
        public final static int tv_length_tips = R.id.tv_length_tips;
        public final static int tv_loading_title = R.id.tv_loading_title;
        public final static int tv_option_check_icon = R.id.tv_option_check_icon;
        public final static int tv_option_check_text = R.id.tv_option_check_text;
        public final static int tv_option_content = R.id.tv_option_content;
        public final static int tv_option_order = R.id.tv_option_order;
        public final static int tv_question_body = R.id.tv_question_body;
        public final static int tv_question_explain = R.id.tv_question_explain;
        public final static int tv_question_index = R.id.tv_question_index;
        public final static int tv_question_result = R.id.tv_question_result;
        public final static int tv_question_title = R.id.tv_question_title;
        public final static int tv_retract = R.id.tv_retract;
        public final static int tv_retract_body = R.id.tv_retract_body;
        public final static int tv_right_button = R.id.tv_right_button;
        public final static int tv_spread = R.id.tv_spread;
        public final static int tv_spread_body = R.id.tv_spread_body;
        public final static int tv_statistics_error = R.id.tv_statistics_error;
        public final static int tv_statistics_right = R.id.tv_statistics_right;
        public final static int tv_statistics_total = R.id.tv_statistics_total;
        public final static int tv_statistics_undo = R.id.tv_statistics_undo;
        public final static int tv_status_title = R.id.tv_status_title;
        public final static int tv_sub_quiz_top_result = R.id.tv_sub_quiz_top_result;
        public final static int tv_tip_content = R.id.tv_tip_content;
        public final static int tv_title = R.id.tv_title;
        public final static int vg_paper_loading = R.id.vg_paper_loading;
        public final static int vp_paper_body = R.id.vp_paper_body;
        public final static int vw_topview = R.id.vw_topview;
    }

    public final static class string {
        public final static int answer_card_loading_fail = R.string.answer_card_loading_fail;
        public final static int confirm_cancel = R.string.confirm_cancel;
        public final static int confirm_exit = R.string.confirm_exit;
        public final static int confirm_submit_content_doned = R.string.confirm_submit_content_doned;
        public final static int confirm_submit_content_nodoned = R.string.confirm_submit_content_nodoned;
        public final static int confirm_submit_content_undoned = R.string.confirm_submit_content_undoned;
        public final static int confirm_submit_title = R.string.confirm_submit_title;
        public final static int confirm_sure = R.string.confirm_sure;
        public final static int confirm_undone_exit_content = R.string.confirm_undone_exit_content;
        public final static int exam_paper_summary = R.string.exam_paper_summary;
        public final static int exercise_init_invalid = R.string.exercise_init_invalid;
        public final static int exercise_submit_fail = R.string.exercise_submit_fail;
        public final static int fetch_paper_fail = R.string.fetch_paper_fail;
        public final static int fetch_question_fail = R.string.fetch_question_fail;
        public final static int input_length_hint1 = R.string.input_length_hint1;
        public final static int input_length_hint2 = R.string.input_length_hint2;
        public final static int paper_notfound = R.string.paper_notfound;
        public final static int request_fail_retry = R.string.request_fail_retry;
        public final static int score_check_all = R.string.score_check_all;
        public final static int score_close = R.string.score_close;
        public final static int score_result_right_count = R.string.score_result_right_count;
        public final static int score_result_undo_count = R.string.score_result_undo_count;
        public final static int score_result_wrong_count = R.string.score_result_wrong_count;
        public final static int score_total_count = R.string.score_total_count;
        public final static int str_exam_timeup = R.string.str_exam_timeup;
        public final static int str_exam_timeup_content = R.string.str_exam_timeup_content;
        public final static int wait_for_loading = R.string.wait_for_loading;
    }

    public final static class color {
        public final static int confirm_nodone_count_color = R.color.confirm_nodone_count_color;
        public final static int exercise_card_item_txtcolor = R.color.exercise_card_item_txtcolor;
        public final static int gray_99 = R.color.gray_99;
        public final static int question_error_index_txtcolor = R.color.question_error_index_txtcolor;
        public final static int question_error_title_bg = R.color.question_error_title_bg;
        public final static int question_option_check_select_txtcolor = R.color.question_option_check_select_txtcolor;
        public final static int question_option_check_txtcolor = R.color.question_option_check_txtcolor;
        public final static int question_option_line_press = R.color.question_option_line_press;
        public final static int question_result_undo_color = R.color.question_result_undo_color;
        public final static int question_right_index_txtcolor = R.color.question_right_index_txtcolor;
        public final static int question_right_title_bg = R.color.question_right_title_bg;
        public final static int question_undo_title_bg = R.color.question_undo_title_bg;
        public final static int transparent = R.color.transparent;
    }

    public final static class dimen {
        public final static int completion_explain_item_space = R.dimen.completion_explain_item_space;
        public final static int completion_item_space = R.dimen.completion_item_space;
        public final static int elasticviewgroup_default_interval = R.dimen.elasticviewgroup_default_interval;
        public final static int exercise_card_index_txtsize = R.dimen.exercise_card_index_txtsize;
        public final static int exercise_card_item_width = R.dimen.exercise_card_item_width;
        public final static int score_count_size = R.dimen.score_count_size;
        public final static int subject_input_line_height = R.dimen.subject_input_line_height;
        public final static int subject_input_line_space = R.dimen.subject_input_line_space;
    }

    public final static class drawable {
        public final static int bg_card_item_right_current_selector = R.drawable.bg_card_item_right_current_selector;
        public final static int bg_card_item_right_selector = R.drawable.bg_card_item_right_selector;
        public final static int bg_card_item_undo_current_selector = R.drawable.bg_card_item_undo_current_selector;
        public final static int bg_card_item_undo_selector = R.drawable.bg_card_item_undo_selector;
        public final static int bg_card_item_wrong_current_selector = R.drawable.bg_card_item_wrong_current_selector;
        public final static int bg_card_item_wrong_selector = R.drawable.bg_card_item_wrong_selector;
        public final static int bg_exercise_score_check_all_selector = R.drawable.bg_exercise_score_check_all_selector;
        public final static int bg_question_option_mult_selector = R.drawable.bg_question_option_mult_selector;
        public final static int bg_question_option_single_selector = R.drawable.bg_question_option_single_selector;
        public final static int header_left_selector = R.drawable.header_left_selector;
        public final static int ic_exercise_card_flag = R.drawable.ic_exercise_card_flag;
        public final static int ic_question_result_error = R.drawable.ic_question_result_error;
        public final static int ic_question_result_right = R.drawable.ic_question_result_right;
        public final static int ic_question_result_undo = R.drawable.ic_question_result_undo;
    }

    public final static class style {
        public final static int CommonsDialog = R.style.CommonsDialog;
        public final static int DialogActivity = R.style.DialogActivity;
        public final static int ExerciseConfirmDialog = R.style.ExerciseConfirmDialog;
        public final static int ExerciseDialogWindowAnimUp = R.style.ExerciseDialogWindowAnimUp;
    }

    public final static class anim {
        public final static int slide_in_from_right = R.anim.slide_in_from_right;
        public final static int slide_out_to_right = R.anim.slide_out_to_right;
    }

    public final static class styleable {
        public final static int[] CustomAnswerSheetItem = R.styleable.CustomAnswerSheetItem;
        public final static int CustomAnswerSheetItem_itemTextSize = R.styleable.CustomAnswerSheetItem_itemTextSize;
        public final static int[] RingGradientBar = R.styleable.RingGradientBar;
        public final static int RingGradientBar_rgb_backColor = R.styleable.RingGradientBar_rgb_backColor;
        public final static int RingGradientBar_rgb_frontEndColor = R.styleable.RingGradientBar_rgb_frontEndColor;
        public final static int RingGradientBar_rgb_frontStartColor = R.styleable.RingGradientBar_rgb_frontStartColor;
        public final static int[] RingProgressBar = R.styleable.RingProgressBar;
        public final static int RingProgressBar_rpb_bgColor = R.styleable.RingProgressBar_rpb_bgColor;
        public final static int RingProgressBar_rpb_fgColor = R.styleable.RingProgressBar_rpb_fgColor;
        public final static int RingProgressBar_rpb_per = R.styleable.RingProgressBar_rpb_per;
        public final static int RingProgressBar_rpb_perTextColor = R.styleable.RingProgressBar_rpb_perTextColor;
        public final static int RingProgressBar_rpb_perTextSize = R.styleable.RingProgressBar_rpb_perTextSize;
        public final static int RingProgressBar_rpb_percent_label = R.styleable.RingProgressBar_rpb_percent_label;
        public final static int RingProgressBar_rpb_percent_total_label = R.styleable.RingProgressBar_rpb_percent_total_label;
        public final static int RingProgressBar_rpb_showPercent = R.styleable.RingProgressBar_rpb_showPercent;
        public final static int RingProgressBar_rpb_showTxtAnim = R.styleable.RingProgressBar_rpb_showTxtAnim;
        public final static int RingProgressBar_rpb_strokeWidth = R.styleable.RingProgressBar_rpb_strokeWidth;
    }
}
