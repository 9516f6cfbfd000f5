package com.nd.android.lesson;

/**
 * Resource ids of the lessons, grouped by the names the lesson classes use.
 */
public final class LessonResources {

    /**
     * Theme attributes: the day or night colour or picture of the lesson pages.
     */
    public static final class Attr {
        public static final int bg_other_day = R.attr.bg_other_day;
        public static final int bg_today = R.attr.bg_today;
        public static final int cart_above_bg_selector = R.attr.cart_above_bg_selector;
        public static final int cart_below_bg_selector = R.attr.cart_below_bg_selector;
        public static final int cart_full_bg_selector = R.attr.cart_full_bg_selector;
        public static final int cart_middle_bg_selector = R.attr.cart_middle_bg_selector;
        public static final int color_common_bg = R.attr.color_common_bg;
        public static final int color_common_black87_text = R.attr.color_common_black87_text;
        public static final int color_dialog_blue_text = R.attr.color_dialog_blue_text;
        public static final int color_discount_price = R.attr.color_discount_price;
        public static final int color_drawer_course = R.attr.color_drawer_course;
        public static final int color_note_title_font = R.attr.color_note_title_font;
        public static final int color_progress_bar_arrow = R.attr.color_progress_bar_arrow;
        public static final int common_black_38_gray_16 = R.attr.common_black_38_gray_16;
        public static final int common_text_gray_54 = R.attr.common_text_gray_54;
        public static final int ic_catalog_download = R.attr.ic_catalog_download;
        public static final int ic_catalog_downloading = R.attr.ic_catalog_downloading;
        public static final int ic_common_right_arrow = R.attr.ic_common_right_arrow;
        public static final int ic_course_chapter_live = R.attr.ic_course_chapter_live;
        public static final int ic_course_chapter_live_gray = R.attr.ic_course_chapter_live_gray;
        public static final int ic_course_chapter_record = R.attr.ic_course_chapter_record;
        public static final int ic_errow_bottom = R.attr.ic_errow_bottom;
        public static final int ic_errow_right = R.attr.ic_errow_right;
        public static final int ic_errow_right_orange = R.attr.ic_errow_right_orange;
        public static final int ic_living = R.attr.ic_living;
        public static final int ic_wait_live = R.attr.ic_wait_live;
        public static final int icon_coupon_left_blue = R.attr.icon_coupon_left_blue;
        public static final int icon_coupon_left_gray = R.attr.icon_coupon_left_gray;
        public static final int icon_coupon_right_blue = R.attr.icon_coupon_right_blue;
        public static final int icon_coupon_right_gray = R.attr.icon_coupon_right_gray;
        public static final int icon_course_price_rmb = R.attr.icon_course_price_rmb;
        public static final int icon_right_arrow_blue = R.attr.icon_right_arrow_blue;
        public static final int price_orange = R.attr.price_orange;
    }

    /**
     * Theme attributes of the courses tab.
     */
    public static final class LessonAttr {
        public static final int color_common_bg = R.attr.color_common_bg;
        public static final int color_progress_bar_arrow = R.attr.color_progress_bar_arrow;
        public static final int ic_ad__lesson_point_normal = R.attr.ic_ad__lesson_point_normal;
        public static final int ic_ad__lesson_point_selected = R.attr.ic_ad__lesson_point_selected;
        public static final int ic_course_banner_default = R.attr.ic_course_banner_default;
    }

    public static final class Color {
        public static final int black_common_night = R.color.black_common_night;
        public static final int exercise_blue = R.color.exercise_blue;
        public static final int gray_16 = R.color.gray_16;
        public static final int gray_38 = R.color.gray_38;
        public static final int orange = R.color.orange;
        public static final int primary_color = R.color.primary_color;
        public static final int white = R.color.white;
        public static final int white_38 = R.color.white_38;
    }

    /**
     * Pictures of the catalog menu (night and selected forms).
     */
    public static final class Drawable2 {
        public static final int ic_catalog_download_night = R.drawable.ic_catalog_download_night;
        public static final int ic_catalog_download_select = R.drawable.ic_catalog_download_select;
        public static final int ic_catalog_downloading_night = R.drawable.ic_catalog_downloading_night;
        public static final int ic_catalog_downloading_select = R.drawable.ic_catalog_downloading_select;
        public static final int ic_course_chapter_live_gray_night = R.drawable.ic_course_chapter_live_gray_night;
        public static final int ic_course_chapter_live_night = R.drawable.ic_course_chapter_live_night;
        public static final int ic_course_chapter_live_select = R.drawable.ic_course_chapter_live_select;
        public static final int ic_course_chapter_record_night = R.drawable.ic_course_chapter_record_night;
        public static final int ic_course_chapter_record_select = R.drawable.ic_course_chapter_record_select;
        public static final int ic_course_resource_status_levels_night = R.drawable.ic_course_resource_status_levels_night;
        public static final int ic_course_resource_status_levels_select = R.drawable.ic_course_resource_status_levels_select;
        public static final int ic_no_doc_chapter_data = R.drawable.ic_no_doc_chapter_data;
        public static final int ic_no_video_resource = R.drawable.ic_no_video_resource;
        public static final int icon_load_fail = R.drawable.icon_load_fail;
        public static final int icon_network_connet_fail = R.drawable.icon_network_connet_fail;
    }

    /**
     * Pictures of the video player's buttons.
     */
    public static final class drawable {
        public static final int video_pause_selector = R.drawable.video_pause_selector;
        public static final int video_play_selector = R.drawable.video_play_selector;
        public static final int video_replay_selector = R.drawable.video_replay_selector;
    }

    public static final class Id {
        public static final int abl_course_study = R.id.abl_course_study;
        public static final int bsv_total_score = R.id.bsv_total_score;
        public static final int btn_all_start = R.id.btn_all_start;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_commit = R.id.btn_commit;
        public static final int btn_delete = R.id.btn_delete;
        public static final int btn_ensure = R.id.btn_ensure;
        public static final int btn_redeem = R.id.btn_redeem;
        public static final int cb_select = R.id.cb_select;
        public static final int cet_consignee_address_details = R.id.cet_consignee_address_details;
        public static final int cet_consignee_name = R.id.cet_consignee_name;
        public static final int cet_consignee_tel = R.id.cet_consignee_tel;
        public static final int dpv_state = R.id.dpv_state;
        public static final int eav = R.id.eav;
        public static final int et_redeemed_code = R.id.et_redeemed_code;
        public static final int fl_banner = R.id.fl_banner;
        public static final int fl_coupon_right_money = R.id.fl_coupon_right_money;
        public static final int fl_list_course_live_item_root = R.id.fl_list_course_live_item_root;
        public static final int fr_iv_root = R.id.fr_iv_root;
        public static final int frameLayout = R.id.frameLayout;
        public static final int gradient_full = R.id.gradient_full;
        public static final int gradient_half = R.id.gradient_half;
        public static final int hyphen = R.id.hyphen;
        public static final int ib_counsel = R.id.ib_counsel;
        public static final int ib_download = R.id.ib_download;
        public static final int ib_left = R.id.ib_left;
        public static final int iv_ad_default = R.id.iv_ad_default;
        public static final int iv_ali_check = R.id.iv_ali_check;
        public static final int iv_anim = R.id.iv_anim;
        public static final int iv_animation_live = R.id.iv_animation_live;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_chapter_state = R.id.iv_chapter_state;
        public static final int iv_check_more_coupons = R.id.iv_check_more_coupons;
        public static final int iv_course = R.id.iv_course;
        public static final int iv_course_icon = R.id.iv_course_icon;
        public static final int iv_download_state = R.id.iv_download_state;
        public static final int iv_errow = R.id.iv_errow;
        public static final int iv_expired = R.id.iv_expired;
        public static final int iv_favorable = R.id.iv_favorable;
        public static final int iv_half = R.id.iv_half;
        public static final int iv_left_live = R.id.iv_left_live;
        public static final int iv_lesson_icon = R.id.iv_lesson_icon;
        public static final int iv_live = R.id.iv_live;
        public static final int iv_live_state = R.id.iv_live_state;
        public static final int iv_menu_download_state = R.id.iv_menu_download_state;
        public static final int iv_network_connet_fail = R.id.iv_network_connet_fail;
        public static final int iv_no_data = R.id.iv_no_data;
        public static final int iv_official = R.id.iv_official;
        public static final int iv_other_course_img = R.id.iv_other_course_img;
        public static final int iv_red_dot = R.id.iv_red_dot;
        public static final int iv_select = R.id.iv_select;
        public static final int iv_teacher_header = R.id.iv_teacher_header;
        public static final int iv_wechat_check = R.id.iv_wechat_check;
        public static final int lesson_price = R.id.lesson_price;
        public static final int line = R.id.line;
        public static final int ll_banner_dot = R.id.ll_banner_dot;
        public static final int ll_chapter = R.id.ll_chapter;
        public static final int ll_consumption_details_root = R.id.ll_consumption_details_root;
        public static final int ll_consumption_title_and_time = R.id.ll_consumption_title_and_time;
        public static final int ll_container = R.id.ll_container;
        public static final int ll_coupon_left = R.id.ll_coupon_left;
        public static final int ll_effect = R.id.ll_effect;
        public static final int ll_live = R.id.ll_live;
        public static final int ll_official_root = R.id.ll_official_root;
        public static final int ll_other_course_list_root = R.id.ll_other_course_list_root;
        public static final int ll_other_course_root = R.id.ll_other_course_root;
        public static final int ll_other_course_tag_root = R.id.ll_other_course_tag_root;
        public static final int ll_package_address = R.id.ll_package_address;
        public static final int ll_resource = R.id.ll_resource;
        public static final int ll_view_header = R.id.ll_view_header;
        public static final int lv_chat = R.id.lv_chat;
        public static final int lv_doc_chapter = R.id.lv_doc_chapter;
        public static final int mask = R.id.mask;
        public static final int my_recycler_view = R.id.my_recycler_view;
        public static final int orv_all_course = R.id.orv_all_course;
        public static final int orv_lesson_live = R.id.orv_lesson_live;
        public static final int pb_loading = R.id.pb_loading;
        public static final int pb_progress = R.id.pb_progress;
        public static final int rl_additonal_evaluate = R.id.rl_additonal_evaluate;
        public static final int rl_ali_pay = R.id.rl_ali_pay;
        public static final int rl_below_header = R.id.rl_below_header;
        public static final int rl_bottom = R.id.rl_bottom;
        public static final int rl_bottom_delete = R.id.rl_bottom_delete;
        public static final int rl_chapter_info = R.id.rl_chapter_info;
        public static final int rl_chapter_list_container = R.id.rl_chapter_list_container;
        public static final int rl_consignee_area = R.id.rl_consignee_area;
        public static final int rl_consignee_info = R.id.rl_consignee_info;
        public static final int rl_coupon_root = R.id.rl_coupon_root;
        public static final int rl_course_detail_root = R.id.rl_course_detail_root;
        public static final int rl_item = R.id.rl_item;
        public static final int rl_item_root = R.id.rl_item_root;
        public static final int rl_last_learn_root = R.id.rl_last_learn_root;
        public static final int rl_live_root = R.id.rl_live_root;
        public static final int rl_load_fail = R.id.rl_load_fail;
        public static final int rl_network_connet_fail = R.id.rl_network_connet_fail;
        public static final int rl_no_coupon = R.id.rl_no_coupon;
        public static final int rl_no_offline_data = R.id.rl_no_offline_data;
        public static final int rl_offline_data = R.id.rl_offline_data;
        public static final int rl_recent_live_pull_down_load_more = R.id.rl_recent_live_pull_down_load_more;
        public static final int rl_resource_download = R.id.rl_resource_download;
        public static final int rl_root = R.id.rl_root;
        public static final int rl_root_consignee = R.id.rl_root_consignee;
        public static final int rl_top = R.id.rl_top;
        public static final int rl_total_comments = R.id.rl_total_comments;
        public static final int rl_wechat_pay = R.id.rl_wechat_pay;
        public static final int rv_coupon = R.id.rv_coupon;
        public static final int rv_course = R.id.rv_course;
        public static final int rv_course_download = R.id.rv_course_download;
        public static final int rv_official_course = R.id.rv_official_course;
        public static final int rv_workplace_charge = R.id.rv_workplace_charge;
        public static final int sr_all_course = R.id.sr_all_course;
        public static final int sr_coupon = R.id.sr_coupon;
        public static final int sr_course = R.id.sr_course;
        public static final int sv_score = R.id.sv_score;
        public static final int tb_common = R.id.tb_common;
        public static final int tb_user_balance = R.id.tb_user_balance;
        public static final int tv_add_address = R.id.tv_add_address;
        public static final int tv_additional_evaluate = R.id.tv_additional_evaluate;
        public static final int tv_balance = R.id.tv_balance;
        public static final int tv_catalog_chapter = R.id.tv_catalog_chapter;
        public static final int tv_catalog_price = R.id.tv_catalog_price;
        public static final int tv_chapter_name = R.id.tv_chapter_name;
        public static final int tv_chapter_price = R.id.tv_chapter_price;
        public static final int tv_chapter_resource_content = R.id.tv_chapter_resource_content;
        public static final int tv_chapter_resource_type = R.id.tv_chapter_resource_type;
        public static final int tv_chat_content = R.id.tv_chat_content;
        public static final int tv_check_off_line_course = R.id.tv_check_off_line_course;
        public static final int tv_complete_percent = R.id.tv_complete_percent;
        public static final int tv_consignee = R.id.tv_consignee;
        public static final int tv_consignee_address = R.id.tv_consignee_address;
        public static final int tv_consignee_area = R.id.tv_consignee_area;
        public static final int tv_consignee_tel = R.id.tv_consignee_tel;
        public static final int tv_consumption_money = R.id.tv_consumption_money;
        public static final int tv_consumption_order_number = R.id.tv_consumption_order_number;
        public static final int tv_consumption_time = R.id.tv_consumption_time;
        public static final int tv_consumption_title = R.id.tv_consumption_title;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_continue = R.id.tv_continue;
        public static final int tv_coupon = R.id.tv_coupon;
        public static final int tv_coupon_expiry_date = R.id.tv_coupon_expiry_date;
        public static final int tv_coupon_price = R.id.tv_coupon_price;
        public static final int tv_coupon_range_of_use = R.id.tv_coupon_range_of_use;
        public static final int tv_coupon_title = R.id.tv_coupon_title;
        public static final int tv_coupon_use = R.id.tv_coupon_use;
        public static final int tv_course_name = R.id.tv_course_name;
        public static final int tv_course_title = R.id.tv_course_title;
        public static final int tv_data = R.id.tv_data;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_delete = R.id.tv_delete;
        public static final int tv_discounted_price = R.id.tv_discounted_price;
        public static final int tv_effect_type = R.id.tv_effect_type;
        public static final int tv_effective = R.id.tv_effective;
        public static final int tv_effective_day = R.id.tv_effective_day;
        public static final int tv_evaluate_empty = R.id.tv_evaluate_empty;
        public static final int tv_free = R.id.tv_free;
        public static final int tv_has_checked = R.id.tv_has_checked;
        public static final int tv_header_title = R.id.tv_header_title;
        public static final int tv_html = R.id.tv_html;
        public static final int tv_info_header = R.id.tv_info_header;
        public static final int tv_input_hint = R.id.tv_input_hint;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_join_count = R.id.tv_join_count;
        public static final int tv_last_study = R.id.tv_last_study;
        public static final int tv_lesson_completed_percent = R.id.tv_lesson_completed_percent;
        public static final int tv_lesson_learn_status = R.id.tv_lesson_learn_status;
        public static final int tv_lesson_name = R.id.tv_lesson_name;
        public static final int tv_lesson_title = R.id.tv_lesson_title;
        public static final int tv_lessons = R.id.tv_lessons;
        public static final int tv_limit_price = R.id.tv_limit_price;
        public static final int tv_listen_now = R.id.tv_listen_now;
        public static final int tv_live_time = R.id.tv_live_time;
        public static final int tv_live_title = R.id.tv_live_title;
        public static final int tv_load_fail = R.id.tv_load_fail;
        public static final int tv_load_fail_retry = R.id.tv_load_fail_retry;
        public static final int tv_loading_all_course = R.id.tv_loading_all_course;
        public static final int tv_loading_more_course = R.id.tv_loading_more_course;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_need_to_pay_price = R.id.tv_need_to_pay_price;
        public static final int tv_negative = R.id.tv_negative;
        public static final int tv_no_use_coupon = R.id.tv_no_use_coupon;
        public static final int tv_off_line_course_res_count = R.id.tv_off_line_course_res_count;
        public static final int tv_official_and_institution = R.id.tv_official_and_institution;
        public static final int tv_official_course_title = R.id.tv_official_course_title;
        public static final int tv_original_price = R.id.tv_original_price;
        public static final int tv_other_course_title = R.id.tv_other_course_title;
        public static final int tv_positive = R.id.tv_positive;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_replay_count = R.id.tv_replay_count;
        public static final int tv_reply_content = R.id.tv_reply_content;
        public static final int tv_rmb_tag = R.id.tv_rmb_tag;
        public static final int tv_save = R.id.tv_save;
        public static final int tv_students = R.id.tv_students;
        public static final int tv_study_progress = R.id.tv_study_progress;
        public static final int tv_techer_info = R.id.tv_techer_info;
        public static final int tv_techer_name = R.id.tv_techer_name;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_total_price = R.id.tv_total_price;
        public static final int tv_total_price_text = R.id.tv_total_price_text;
        public static final int tv_total_score = R.id.tv_total_score;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tv_video_connect_fail = R.id.tv_video_connect_fail;
        public static final int v_above = R.id.v_above;
        public static final int v_below_header = R.id.v_below_header;
        public static final int v_bottom_line = R.id.v_bottom_line;
        public static final int v_chapter_bottom_line = R.id.v_chapter_bottom_line;
        public static final int v_continue_study = R.id.v_continue_study;
        public static final int v_divider_address = R.id.v_divider_address;
        public static final int v_full = R.id.v_full;
        public static final int v_list_divider = R.id.v_list_divider;
        public static final int v_middle = R.id.v_middle;
        public static final int v_official_list_divider = R.id.v_official_list_divider;
        public static final int v_shade = R.id.v_shade;
        public static final int v_shade_above_img = R.id.v_shade_above_img;
        public static final int v_top = R.id.v_top;
        public static final int v_top_divider = R.id.v_top_divider;
        public static final int view_bottom = R.id.view_bottom;
        public static final int view_off_line_shadow = R.id.view_off_line_shadow;
        public static final int view_shadow = R.id.view_shadow;
        public static final int view_top = R.id.view_top;
        public static final int vp = R.id.vp;
        public static final int wv_coupon_rules = R.id.wv_coupon_rules;
        public static final int wv_info = R.id.wv_info;
        public static final int wv_redeemed_rules = R.id.wv_redeemed_rules;
    }

    /**
     * Ids of the lessons' player plugins.
     */
    public static final class id {
        public static final int btn_change_rate = R.id.btn_change_rate;
        public static final int btn_ctrl = R.id.btn_ctrl;
        public static final int btn_next = R.id.btn_next;
        public static final int btn_replay = R.id.btn_replay;
        public static final int btn_study_complete = R.id.btn_study_complete;
        public static final int btn_study_next = R.id.btn_study_next;
        public static final int sb_video = R.id.sb_video;
        public static final int tv_rate = R.id.tv_rate;
        public static final int tv_time_play = R.id.tv_time_play;
        public static final int tv_time_total = R.id.tv_time_total;
    }

    public static final class Layout {
        public static final int activity_coupon = R.layout.activity_coupon;
        public static final int activity_coupon_rules = R.layout.activity_coupon_rules;
        public static final int activity_course_buy = R.layout.activity_course_buy;
        public static final int activity_course_detail = R.layout.activity_course_detail;
        public static final int activity_course_download = R.layout.activity_course_download;
        public static final int activity_course_pay = R.layout.activity_course_pay;
        public static final int activity_course_select = R.layout.activity_course_select;
        public static final int activity_lesson_share = R.layout.activity_lesson_share;
        public static final int activity_place_of_receipt = R.layout.activity_place_of_receipt;
        public static final int activity_redeemed_code = R.layout.activity_redeemed_code;
        public static final int activity_redeemed_rules = R.layout.activity_redeemed_rules;
        public static final int course_catalog_total_pay = R.layout.course_catalog_total_pay;
        public static final int course_catlog_item = R.layout.course_catlog_item;
        public static final int course_info_image_item = R.layout.course_info_image_item;
        public static final int course_info_item_header = R.layout.course_info_item_header;
        public static final int course_info_void_header = R.layout.course_info_void_header;
        public static final int course_pay_catlog_item = R.layout.course_pay_catlog_item;
        public static final int fragment_all_lesson = R.layout.fragment_all_lesson;
        public static final int fragment_course_comment = R.layout.fragment_course_comment;
        public static final int fragment_course_communication = R.layout.fragment_course_communication;
        public static final int fragment_course_detail = R.layout.fragment_course_detail;
        public static final int fragment_doc_chapter_list = R.layout.fragment_doc_chapter_list;
        public static final int holer_view = R.layout.holer_view;
        public static final int item_catalog_chapter = R.layout.item_catalog_chapter;
        public static final int item_catalog_placeholder = R.layout.item_catalog_placeholder;
        public static final int item_catalog_resource = R.layout.item_catalog_resource;
        public static final int item_course_related_info = R.layout.item_course_related_info;
        public static final int item_download_resource = R.layout.item_download_resource;
        public static final int item_live_header = R.layout.item_live_header;
        public static final int item_menu_catalog_chapter = R.layout.item_menu_catalog_chapter;
        public static final int item_menu_catalog_resource = R.layout.item_menu_catalog_resource;
        public static final int item_not_signed_catalog_chapter = R.layout.item_not_signed_catalog_chapter;
        public static final int item_not_signed_catalog_resource = R.layout.item_not_signed_catalog_resource;
        public static final int item_rank_header = R.layout.item_rank_header;
        public static final int item_text = R.layout.item_text;
        public static final int lesson_evaluate_item = R.layout.lesson_evaluate_item;
        public static final int lesson_total_rank = R.layout.lesson_total_rank;
        public static final int list_consumption_details_header = R.layout.list_consumption_details_header;
        public static final int list_consumption_details_item = R.layout.list_consumption_details_item;
        public static final int list_consumption_details_tag = R.layout.list_consumption_details_tag;
        public static final int list_coupon_item = R.layout.list_coupon_item;
        public static final int list_lesson_item = R.layout.list_lesson_item;
        public static final int list_lesson_live_item = R.layout.list_lesson_live_item;
        public static final int list_lesson_live_load_more_item = R.layout.list_lesson_live_load_more_item;
        public static final int list_official_course_item = R.layout.list_official_course_item;
        public static final int list_other_course_item = R.layout.list_other_course_item;
        public static final int teacher_info_item = R.layout.teacher_info_item;
        public static final int view_chat_record = R.layout.view_chat_record;
        public static final int view_live = R.layout.view_live;
        public static final int view_official = R.layout.view_official;
        public static final int view_other_course_list = R.layout.view_other_course_list;
        public static final int view_other_course_tag = R.layout.view_other_course_tag;
        public static final int view_other_course_workplace_charge = R.layout.view_other_course_workplace_charge;
    }

    /**
     * Sounds.
     */
    public static final class RawResources {
        public static final int msgnotifyvoice = R.raw.msgnotifyvoice;
    }

    public static final class String {
        public static final int additional_comment_tag = R.string.additional_comment_tag;
        public static final int admin_reply_content = R.string.admin_reply_content;
        public static final int all_course = R.string.all_course;
        public static final int all_pause = R.string.all_pause;
        public static final int all_start = R.string.all_start;
        public static final int buy_all = R.string.buy_all;
        public static final int buy_by_chapter = R.string.buy_by_chapter;
        public static final int cancel = R.string.cancel;
        public static final int click_screen_agin = R.string.click_screen_agin;
        public static final int consignee_area_hint = R.string.consignee_area_hint;
        public static final int continue_play = R.string.continue_play;
        public static final int coupon = R.string.coupon;
        public static final int coupon_expired_data = R.string.coupon_expired_data;
        public static final int coupon_limit_price = R.string.coupon_limit_price;
        public static final int coupon_no_limit_price = R.string.coupon_no_limit_price;
        public static final int coupon_rules = R.string.coupon_rules;
        public static final int course_catalog = R.string.course_catalog;
        public static final int course_info_error = R.string.course_info_error;
        public static final int course_invalid = R.string.course_invalid;
        public static final int course_select = R.string.course_select;
        public static final int course_study_num = R.string.course_study_num;
        public static final int course_study_page = R.string.course_study_page;
        public static final int data_load_fail = R.string.data_load_fail;
        public static final int delete = R.string.delete;
        public static final int delete_count = R.string.delete_count;
        public static final int document = R.string.document;
        public static final int effect_to = R.string.effect_to;
        public static final int free = R.string.free;
        public static final int has_buy = R.string.has_buy;
        public static final int has_no_usable_coupon = R.string.has_no_usable_coupon;
        public static final int has_sold_out = R.string.has_sold_out;
        public static final int has_used = R.string.has_used;
        public static final int is_not_exit_record_resource = R.string.is_not_exit_record_resource;
        public static final int is_paying = R.string.is_paying;
        public static final int last_study_to = R.string.last_study_to;
        public static final int limit = R.string.limit;
        public static final int live_finished = R.string.live_finished;
        public static final int live_finished_please_wait = R.string.live_finished_please_wait;
        public static final int live_not_start = R.string.live_not_start;
        public static final int living = R.string.living;
        public static final int net = R.string.net;
        public static final int net_tip = R.string.net_tip;
        public static final int network_connet_fail = R.string.network_connet_fail;
        public static final int next_resource_is_not_buy = R.string.next_resource_is_not_buy;
        public static final int no_chapter_data = R.string.no_chapter_data;
        public static final int no_net_and_no_res = R.string.no_net_and_no_res;
        public static final int no_net_please_check_setting = R.string.no_net_please_check_setting;
        public static final int no_network = R.string.no_network;
        public static final int no_use_coupon = R.string.no_use_coupon;
        public static final int num_page = R.string.num_page;
        public static final int off_line_status = R.string.off_line_status;
        public static final int offline_manage = R.string.offline_manage;
        public static final int open_course = R.string.open_course;
        public static final int open_now = R.string.open_now;
        public static final int open_success = R.string.open_success;
        public static final int order_number = R.string.order_number;
        public static final int original_price_format = R.string.original_price_format;
        public static final int pay_fail = R.string.pay_fail;
        public static final int pay_now = R.string.pay_now;
        public static final int pay_success = R.string.pay_success;
        public static final int place_of_receipt = R.string.place_of_receipt;
        public static final int please_add_address = R.string.please_add_address;
        public static final int please_input_right_tel_num = R.string.please_input_right_tel_num;
        public static final int plt_course_detail_continue = R.string.plt_course_detail_continue;
        public static final int plt_course_detail_last_study = R.string.plt_course_detail_last_study;
        public static final int plt_course_detail_lesson_num = R.string.plt_course_detail_lesson_num;
        public static final int plt_course_detail_progress = R.string.plt_course_detail_progress;
        public static final int plt_remain_seat = R.string.plt_remain_seat;
        public static final int plt_vd_dlg_ok = R.string.plt_vd_dlg_ok;
        public static final int plt_vd_dlg_retry = R.string.plt_vd_dlg_retry;
        public static final int plt_vd_network_network_err = R.string.plt_vd_network_network_err;
        public static final int plt_vd_network_network_err_msg = R.string.plt_vd_network_network_err_msg;
        public static final int price_free = R.string.price_free;
        public static final int purchase_course = R.string.purchase_course;
        public static final int record = R.string.record;
        public static final int record_vedio_preparing = R.string.record_vedio_preparing;
        public static final int redeemed_code = R.string.redeemed_code;
        public static final int redeemed_rules = R.string.redeemed_rules;
        public static final int relate_info = R.string.relate_info;
        public static final int reminder = R.string.reminder;
        public static final int res_not_download = R.string.res_not_download;
        public static final int resource_removed = R.string.resource_removed;
        public static final int rmb_ = R.string.rmb_;
        public static final int see_all_catalog = R.string.see_all_catalog;
        public static final int see_video_net_notify_content = R.string.see_video_net_notify_content;
        public static final int space_not_enough = R.string.space_not_enough;
        public static final int start_study = R.string.start_study;
        public static final int still_need_to_pay = R.string.still_need_to_pay;
        public static final int system_msg = R.string.system_msg;
        public static final int teacher_intro = R.string.teacher_intro;
        public static final int title_activity_share_course = R.string.title_activity_share_course;
        public static final int today = R.string.today;
        public static final int today_live = R.string.today_live;
        public static final int tomorrow = R.string.tomorrow;
        public static final int total_evaluate_count = R.string.total_evaluate_count;
        public static final int total_evaluate_score = R.string.total_evaluate_score;
        public static final int use_coupon = R.string.use_coupon;
        public static final int use_coupon_price = R.string.use_coupon_price;
        public static final int vedio = R.string.vedio;
        public static final int vedio_preparing = R.string.vedio_preparing;
        public static final int waiting_for_payment = R.string.waiting_for_payment;
        public static final int warm_remind_content = R.string.warm_remind_content;
        public static final int warm_remind_title = R.string.warm_remind_title;
        public static final int wechat_pay_info_fail = R.string.wechat_pay_info_fail;
        public static final int workplace_charge = R.string.workplace_charge;
    }

    /**
     * Strings of the catalog of the course study page.
     */
    public static final class Strings {
        public static final int course_invalid = R.string.course_invalid;
        public static final int document = R.string.document;
        public static final int free = R.string.free;
        public static final int go_listen_now = R.string.go_listen_now;
        public static final int live_finished = R.string.live_finished;
        public static final int live_finished_please_wait = R.string.live_finished_please_wait;
        public static final int live_not_start = R.string.live_not_start;
        public static final int live_notice = R.string.live_notice;
        public static final int no_net_please_check_setting = R.string.no_net_please_check_setting;
        public static final int num_page = R.string.num_page;
        public static final int purchase_course = R.string.purchase_course;
        public static final int record = R.string.record;
        public static final int record_vedio_preparing = R.string.record_vedio_preparing;
        public static final int resource_removed = R.string.resource_removed;
        public static final int rmb_ = R.string.rmb_;
        public static final int teaching_now = R.string.teaching_now;
        public static final int today = R.string.today;
        public static final int tomorrow = R.string.tomorrow;
        public static final int vedio = R.string.vedio;
        public static final int vedio_preparing = R.string.vedio_preparing;
        public static final int wait_start = R.string.wait_start;
    }

    /**
     * Strings of the next-resource dialog.
     */
    public static final class string {
        public static final int next_resource_with_buy_more = R.string.next_resource_with_buy_more;
        public static final int next_resource_with_title = R.string.next_resource_with_title;
    }

    public static final class Style {
        public static final int appCompact_style = R.style.appCompact_style;
    }
}
