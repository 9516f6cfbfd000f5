package com.up91.android.exercise;

/**
 * Resource ids of the exercise pages, each set from R.
 */
public final class ResourceIds {

    public static final class ArrayIds {
        public static final int error_type_code = R.array.error_type_code;
        public static final int error_type_label = R.array.error_type_label;
        public static final int question_collect = R.array.question_collect;
        public static final int question_more = R.array.question_more;
    }

    public static final class Color {
        public static final int exercise_blue = R.color.exercise_blue;
        public static final int transparent = R.color.transparent;
    }

    public static final class ColorIds {
        public static final int gradient_green_end = R.color.gradient_green_end;
        public static final int gradient_green_start = R.color.gradient_green_start;
        public static final int white_38 = R.color.white_38;
    }

    public static final class Colors {
        public static final int black_87 = R.color.black_87;
        public static final int exercise_blue_38 = R.color.exercise_blue_38;
        public static final int exercise_red = R.color.exercise_red;
        public static final int report_error_send_no = R.color.report_error_send_no;
        public static final int white = R.color.white;
    }

    public static final class Dimen {
        public static final int rrpb_height = R.dimen.rrpb_height;
        public static final int rrpb_painPadding = R.dimen.rrpb_painPadding;
        public static final int rrpb_paintStrokeWidth = R.dimen.rrpb_paintStrokeWidth;
        public static final int rrpb_radius = R.dimen.rrpb_radius;
        public static final int rrpb_width = R.dimen.rrpb_width;
        public static final int strokeWidth = R.dimen.strokeWidth;
    }

    public static final class Drawable {
        public static final int circle_view_bg = R.drawable.circle_view_bg;
        public static final int ic_circle_progress_view_bg = R.drawable.ic_circle_progress_view_bg;
    }

    public static final class Drawable2 {
        public static final int bg_pop_collect_text_color = R.attr.bg_pop_collect_text_color;
        public static final int bg_report_error_selector = R.attr.bg_report_error_selector;
        public static final int bg_set_iwll_selector = R.attr.bg_set_iwll_selector;
        public static final int color_black38 = R.attr.color_black38;
        public static final int color_common_black87_text = R.attr.color_common_black87_text;
        public static final int color_note_bg = R.attr.color_note_bg;
        public static final int color_note_has_zan = R.attr.color_note_has_zan;
        public static final int color_note_list_divider = R.attr.color_note_list_divider;
        public static final int color_note_not_zan = R.attr.color_note_not_zan;
        public static final int color_note_zan_click_bg = R.attr.color_note_zan_click_bg;
        public static final int color_note_zan_normal_bg = R.attr.color_note_zan_normal_bg;
        public static final int color_question_position = R.attr.color_question_position;
        public static final int common_black_38_gray_16 = R.attr.common_black_38_gray_16;
        public static final int common_text_gray_54 = R.attr.common_text_gray_54;
        public static final int common_trans_black_40 = R.attr.common_trans_black_40;
        public static final int common_white_bg_black = R.attr.common_white_bg_black;
        public static final int default_circle_view = R.attr.default_circle_view;
        public static final int discuss_bg = R.attr.discuss_bg;
        public static final int has_master = R.attr.has_master;
        public static final int ic_ad_point_normal = R.attr.ic_ad_point_normal;
        public static final int ic_ad_point_selected = R.attr.ic_ad_point_selected;
        public static final int ic_area1 = R.attr.ic_area1;
        public static final int ic_area2 = R.attr.ic_area2;
        public static final int ic_area3 = R.attr.ic_area3;
        public static final int ic_area4 = R.attr.ic_area4;
        public static final int ic_area5 = R.attr.ic_area5;
        public static final int ic_arrow_down = R.attr.ic_arrow_down;
        public static final int ic_arrow_up = R.attr.ic_arrow_up;
        public static final int ic_cancel_collection = R.attr.ic_cancel_collection;
        public static final int ic_error_question_iwill_normal = R.attr.ic_error_question_iwill_normal;
        public static final int ic_error_question_iwill_select = R.attr.ic_error_question_iwill_select;
        public static final int ic_favourite_green = R.attr.ic_favourite_green;
        public static final int ic_favourite_n = R.attr.ic_favourite_n;
        public static final int ic_favourite_red = R.attr.ic_favourite_red;
        public static final int ic_favourite_yellow = R.attr.ic_favourite_yellow;
        public static final int no_master = R.attr.no_master;
        public static final int option_judge_normal_bg = R.attr.option_judge_normal_bg;
        public static final int option_judge_select_bg = R.attr.option_judge_select_bg;
        public static final int option_multi_normal_bg = R.attr.option_multi_normal_bg;
        public static final int option_multi_select_bg = R.attr.option_multi_select_bg;
        public static final int option_single_normal = R.attr.option_single_normal;
        public static final int option_single_select = R.attr.option_single_select;
        public static final int paper_prepare_btn_blue_bg_selector = R.attr.paper_prepare_btn_blue_bg_selector;
        public static final int round_rect_progressbar_empty = R.attr.round_rect_progressbar_empty;
        public static final int round_rect_progressbar_normal = R.attr.round_rect_progressbar_normal;
        public static final int round_rect_progressbar_warning = R.attr.round_rect_progressbar_warning;
        public static final int send_color = R.attr.send_color;
        public static final int stay_intensify = R.attr.stay_intensify;
        public static final int un_defined_bg = R.attr.un_defined_bg;
    }

    public static final class Drawables {
        public static final int normal_selector = R.drawable.normal_selector;
    }

    public static final class Id {
        public static final int ad_bander = R.id.ad_bander;
        public static final int bottome_middle_dividle = R.id.bottome_middle_dividle;
        public static final int btn_commit = R.id.btn_commit;
        public static final int core_view = R.id.core_view;
        public static final int cpv_has_answer = R.id.cpv_has_answer;
        public static final int cpv_has_answer_right = R.id.cpv_has_answer_right;
        public static final int cv_collection_index = R.id.cv_collection_index;
        public static final int cv_first = R.id.cv_first;
        public static final int cv_second = R.id.cv_second;
        public static final int cv_third = R.id.cv_third;
        public static final int et_content = R.id.et_content;
        public static final int et_input_note = R.id.et_input_note;
        public static final int exercise_loading = R.id.exercise_loading;
        public static final int fl_error_type_container = R.id.fl_error_type_container;
        public static final int fl_light_box_layout = R.id.fl_light_box_layout;
        public static final int fragment_container = R.id.fragment_container;
        public static final int gv_answer_sheet = R.id.gv_answer_sheet;
        public static final int header_bottom_line = R.id.header_bottom_line;
        public static final int ib_answer_card = R.id.ib_answer_card;
        public static final int ib_back = R.id.ib_back;
        public static final int ib_discuss = R.id.ib_discuss;
        public static final int ib_favourite = R.id.ib_favourite;
        public static final int ib_hide_group = R.id.ib_hide_group;
        public static final int ib_show_group = R.id.ib_show_group;
        public static final int ib_wrong_alarm = R.id.ib_wrong_alarm;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_exercise_right_answer = R.id.iv_exercise_right_answer;
        public static final int iv_light_box = R.id.iv_light_box;
        public static final int iv_lightning = R.id.iv_lightning;
        public static final int iv_show_group_point = R.id.iv_show_group_point;
        public static final int iv_submit = R.id.iv_submit;
        public static final int layout_bottom_button = R.id.layout_bottom_button;
        public static final int layout_header = R.id.layout_header;
        public static final int ll_banner_dot = R.id.ll_banner_dot;
        public static final int ll_group = R.id.ll_group;
        public static final int ll_left_right = R.id.ll_left_right;
        public static final int ll_race_finish = R.id.ll_race_finish;
        public static final int lv_answer_card = R.id.lv_answer_card;
        public static final int lv_collection = R.id.lv_collection;
        public static final int lv_question_more = R.id.lv_question_more;
        public static final int pb_load_more = R.id.pb_load_more;
        public static final int pb_loading = R.id.pb_loading;
        public static final int position = R.id.position;
        public static final int rb_ability_analysys = R.id.rb_ability_analysys;
        public static final int rb_rank = R.id.rb_rank;
        public static final int rg_header_tab = R.id.rg_header_tab;
        public static final int rl_ad_view_root = R.id.rl_ad_view_root;
        public static final int rl_additonal_evaluate = R.id.rl_additonal_evaluate;
        public static final int rl_all_analysis = R.id.rl_all_analysis;
        public static final int rl_collect_info = R.id.rl_collect_info;
        public static final int rl_error_question = R.id.rl_error_question;
        public static final int rl_error_question_guide = R.id.rl_error_question_guide;
        public static final int rl_error_question_type = R.id.rl_error_question_type;
        public static final int rl_errow_analysis = R.id.rl_errow_analysis;
        public static final int rl_font_size = R.id.rl_font_size;
        public static final int rl_font_size_root = R.id.rl_font_size_root;
        public static final int rl_header = R.id.rl_header;
        public static final int rl_load_fail = R.id.rl_load_fail;
        public static final int rl_network_connet_fail = R.id.rl_network_connet_fail;
        public static final int rl_not_finish = R.id.rl_not_finish;
        public static final int rl_question_is_ok = R.id.rl_question_is_ok;
        public static final int rrpb_progressbar = R.id.rrpb_progressbar;
        public static final int rv_smart_result = R.id.rv_smart_result;
        public static final int sdv_area = R.id.sdv_area;
        public static final int tb_font_size = R.id.tb_font_size;
        public static final int third_ad_banner = R.id.third_ad_banner;
        public static final int tv_answer_question = R.id.tv_answer_question;
        public static final int tv_answer_time = R.id.tv_answer_time;
        public static final int tv_avg_correct_rate = R.id.tv_avg_correct_rate;
        public static final int tv_brush_question_count = R.id.tv_brush_question_count;
        public static final int tv_brush_question_title = R.id.tv_brush_question_title;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_check_all_note = R.id.tv_check_all_note;
        public static final int tv_clean_error_question = R.id.tv_clean_error_question;
        public static final int tv_collection_level = R.id.tv_collection_level;
        public static final int tv_commit_exercise = R.id.tv_commit_exercise;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_correct_answer = R.id.tv_correct_answer;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_end_answer = R.id.tv_end_answer;
        public static final int tv_error_answer = R.id.tv_error_answer;
        public static final int tv_has_answer_count = R.id.tv_has_answer_count;
        public static final int tv_has_answer_right_count = R.id.tv_has_answer_right_count;
        public static final int tv_knowledge_point_analysys = R.id.tv_knowledge_point_analysys;
        public static final int tv_knowledge_point_name = R.id.tv_knowledge_point_name;
        public static final int tv_my_correct_rate = R.id.tv_my_correct_rate;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_note_title = R.id.tv_note_title;
        public static final int tv_option_content = R.id.tv_option_content;
        public static final int tv_option_index = R.id.tv_option_index;
        public static final int tv_padding_bottom = R.id.tv_padding_bottom;
        public static final int tv_padding_top = R.id.tv_padding_top;
        public static final int tv_paper_join_count = R.id.tv_paper_join_count;
        public static final int tv_paper_rank = R.id.tv_paper_rank;
        public static final int tv_progress = R.id.tv_progress;
        public static final int tv_question_is_ok = R.id.tv_question_is_ok;
        public static final int tv_send = R.id.tv_send;
        public static final int tv_subject_count = R.id.tv_subject_count;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_timeout = R.id.tv_timeout;
        public static final int tv_words = R.id.tv_words;
        public static final int tv_write_note = R.id.tv_write_note;
        public static final int tv_zan = R.id.tv_zan;
        public static final int view_line = R.id.view_line;
        public static final int view_out_side = R.id.view_out_side;
        public static final int vp_ad = R.id.vp_ad;
        public static final int vp_evaluation_content = R.id.vp_evaluation_content;
        public static final int vp_exercise = R.id.vp_exercise;
        public static final int vs_header = R.id.vs_header;
    }

    public static final class Layout {
        public static final int activity_evaluation_result = R.layout.activity_evaluation_result;
        public static final int activity_exercise = R.layout.activity_exercise;
        public static final int activity_paper_evaluation_result = R.layout.activity_paper_evaluation_result;
        public static final int activity_smart_exercise_evaluation = R.layout.activity_smart_exercise_evaluation;
        public static final int ad_banner = R.layout.ad_banner;
        public static final int ad_item = R.layout.ad_item;
        public static final int ad_item_no_radius = R.layout.ad_item_no_radius;
        public static final int ad_splash_item = R.layout.ad_splash_item;
        public static final int ad_web_item = R.layout.ad_web_item;
        public static final int brush_question_dialog = R.layout.brush_question_dialog;
        public static final int dialog_font_size = R.layout.dialog_font_size;
        public static final int dialog_note_edit = R.layout.dialog_note_edit;
        public static final int fragment_answer_sheet = R.layout.fragment_answer_sheet;
        public static final int fragment_dialog_error_question_guide = R.layout.fragment_dialog_error_question_guide;
        public static final int fragment_dialog_guide = R.layout.fragment_dialog_guide;
        public static final int fragment_exercise = R.layout.fragment_exercise;
        public static final int fragment_next_knowledge_node = R.layout.fragment_next_knowledge_node;
        public static final int fragment_report_error = R.layout.fragment_report_error;
        public static final int include_imagespan_lightbox = R.layout.include_imagespan_lightbox;
        public static final int knowledge_point_analysys_item = R.layout.knowledge_point_analysys_item;
        public static final int layout_ad = R.layout.layout_ad;
        public static final int layout_other_note_item = R.layout.layout_other_note_item;
        public static final int layout_splash_ad = R.layout.layout_splash_ad;
        public static final int list_item_quiz_error_type = R.layout.list_item_quiz_error_type;
        public static final int list_item_sub_question_option = R.layout.list_item_sub_question_option;
        public static final int list_paper_answer_card_gridview = R.layout.list_paper_answer_card_gridview;
        public static final int paper_ability_rank_data = R.layout.paper_ability_rank_data;
        public static final int paper_evaluation_header = R.layout.paper_evaluation_header;
        public static final int popupwindow_collection_item = R.layout.popupwindow_collection_item;
        public static final int popupwindow_favourite_category = R.layout.popupwindow_favourite_category;
        public static final int popupwindow_question_more = R.layout.popupwindow_question_more;
        public static final int view_display_note_title = R.layout.view_display_note_title;
        public static final int viewstub_error_question_exercise = R.layout.viewstub_error_question_exercise;
        public static final int widget_count_down_timer = R.layout.widget_count_down_timer;
        public static final int widget_score_distribute = R.layout.widget_score_distribute;
    }

    public static final class StringIds {
        public static final int ad_detail = R.string.ad_detail;
        public static final int cancel_collection = R.string.cancel_collection;
        public static final int check_question_answer = R.string.check_question_answer;
        public static final int collection_success = R.string.collection_success;
        public static final int commit = R.string.commit;
        public static final int continue_to_finish_paper_exercise = R.string.continue_to_finish_paper_exercise;
        public static final int dialog_continue_exercise = R.string.dialog_continue_exercise;
        public static final int end_of_question = R.string.end_of_question;
        public static final int evaluation_result = R.string.evaluation_result;
        public static final int fail_load_net_gif = R.string.fail_load_net_gif;
        public static final int good_collection = R.string.good_collection;
        public static final int need_to_remember = R.string.need_to_remember;
        public static final int network_connet_fail = R.string.network_connet_fail;
        public static final int note_modify_success = R.string.note_modify_success;
        public static final int note_release_success = R.string.note_release_success;
        public static final int paper_retry_tip = R.string.paper_retry_tip;
        public static final int quit = R.string.quit;
        public static final int rank = R.string.rank;
        public static final int ranking_num = R.string.ranking_num;
        public static final int score = R.string.score;
        public static final int sorry_input_too_long = R.string.sorry_input_too_long;
        public static final int tip = R.string.tip;
        public static final int tip_finish_commit_success = R.string.tip_finish_commit_success;
        public static final int tip_paper_exercise_time_out = R.string.tip_paper_exercise_time_out;
        public static final int tip_paper_quit = R.string.tip_paper_quit;
        public static final int tip_paper_quit_complete = R.string.tip_paper_quit_complete;
        public static final int tip_smart_quit = R.string.tip_smart_quit;
        public static final int tip_title = R.string.tip_title;
        public static final int total_exercise = R.string.total_exercise;
        public static final int total_join_count = R.string.total_join_count;
        public static final int un_defined = R.string.un_defined;
        public static final int un_known = R.string.un_known;
        public static final int update_apk_url = R.string.update_apk_url;
    }

    public static final class Style {
        public static final int[] CircleProgress = R.styleable.CircleProgress;
        public static final int CircleProgress_bacColor = R.styleable.CircleProgress_bacColor;
        public static final int CircleProgress_default_progress = R.styleable.CircleProgress_default_progress;
        public static final int CircleProgress_down_fontSize = R.styleable.CircleProgress_down_fontSize;
        public static final int CircleProgress_down_text = R.styleable.CircleProgress_down_text;
        public static final int CircleProgress_endColor = R.styleable.CircleProgress_endColor;
        public static final int CircleProgress_forColor = R.styleable.CircleProgress_forColor;
        public static final int CircleProgress_is_gradient = R.styleable.CircleProgress_is_gradient;
        public static final int CircleProgress_startAngle = R.styleable.CircleProgress_startAngle;
        public static final int CircleProgress_startColor = R.styleable.CircleProgress_startColor;
        public static final int CircleProgress_stroke_width = R.styleable.CircleProgress_stroke_width;
        public static final int CircleProgress_sweepAngle = R.styleable.CircleProgress_sweepAngle;
        public static final int CircleProgress_up_fontSize = R.styleable.CircleProgress_up_fontSize;
        public static final int CircleProgress_up_text = R.styleable.CircleProgress_up_text;
        public static final int CircleProgress_with_text = R.styleable.CircleProgress_with_text;
        public static final int[] CircleView = R.styleable.CircleView;
        public static final int CircleView_circleWidth = R.styleable.CircleView_circleWidth;
        public static final int CircleView_circle_color_type = R.styleable.CircleView_circle_color_type;
        public static final int CollectPopRightAnim = R.style.CollectPopRightAnim;
        public static final int DialogAnimFromBottom = R.style.DialogAnimFromBottom;
        public static final int DialogAnimFromRight = R.style.DialogAnimFromRight;
        public static final int FontSize_font_size_10 = R.styleable.FontSize_font_size_10;
        public static final int FontSize_font_size_12 = R.styleable.FontSize_font_size_12;
        public static final int FontSize_font_size_16 = R.styleable.FontSize_font_size_16;
        public static final int FontSize_note_font_size_14 = R.styleable.FontSize_note_font_size_14;
        public static final int GuideUserDlg = R.style.GuideUserDlg;
        public static final int ReportErrorDlg = R.style.ReportErrorDlg;
        public static final int[] ScoreDistributeView = R.styleable.ScoreDistributeView;
        public static final int ScoreDistributeView_fifth_section_color = R.styleable.ScoreDistributeView_fifth_section_color;
        public static final int ScoreDistributeView_first_section_color = R.styleable.ScoreDistributeView_first_section_color;
        public static final int ScoreDistributeView_fourth_section_color = R.styleable.ScoreDistributeView_fourth_section_color;
        public static final int ScoreDistributeView_line_color = R.styleable.ScoreDistributeView_line_color;
        public static final int ScoreDistributeView_position_icon = R.styleable.ScoreDistributeView_position_icon;
        public static final int ScoreDistributeView_second_section_color = R.styleable.ScoreDistributeView_second_section_color;
        public static final int ScoreDistributeView_third_section_color = R.styleable.ScoreDistributeView_third_section_color;
        public static final int Transparent_full_screen = R.style.Transparent_full_screen;
        public static final int transparent_full_screen = R.style.transparent_full_screen;
    }

    public static final class Styleable {
        public static final int FontSize_font_size_16 = R.styleable.FontSize_font_size_16;
    }

    public static final class Styles {
        public static final int NoteDialogFromBottomAnim = R.style.NoteDialogFromBottomAnim;
    }

    public static final class color {
        public static final int page_backgroud = R.color.page_backgroud;
    }

    public static final class id {
        public static final int ad_bander = R.id.ad_bander;
        public static final int bottome_middle_dividle = R.id.bottome_middle_dividle;
        public static final int fl_paper_evalustion_result_score = R.id.fl_paper_evalustion_result_score;
        public static final int layout_paper_evaluation = R.id.layout_paper_evaluation;
        public static final int pb_loading = R.id.pb_loading;
        public static final int rl_all_analysis = R.id.rl_all_analysis;
        public static final int rl_bottom_button = R.id.rl_bottom_button;
        public static final int rl_errow_analysis = R.id.rl_errow_analysis;
        public static final int rl_load_fail = R.id.rl_load_fail;
        public static final int rl_network_connet_fail = R.id.rl_network_connet_fail;
        public static final int rl_white_layer = R.id.rl_white_layer;
        public static final int rv_paper_knowledge_analysys = R.id.rv_paper_knowledge_analysys;
        public static final int tv_paper_evaluation_average_score = R.id.tv_paper_evaluation_average_score;
        public static final int tv_paper_evaluation_retry = R.id.tv_paper_evaluation_retry;
        public static final int tv_paper_evaluation_score = R.id.tv_paper_evaluation_score;
        public static final int tv_paper_evaluation_time = R.id.tv_paper_evaluation_time;
        public static final int tv_paper_surpass = R.id.tv_paper_surpass;
        public static final int view_bottom_line = R.id.view_bottom_line;
    }

    public static final class layout {
        public static final int fragment_paper_evaluation_analysys = R.layout.fragment_paper_evaluation_analysys;
    }

    public static final class string {
        public static final int paper_avg_score = R.string.paper_avg_score;
        public static final int surpass_user_count = R.string.surpass_user_count;
    }
}
