package com.nd.hy.android.hermes.assist;

/**
 * Resource ids of the assist module, grouped by the names its classes use.
 */
public final class AssistResources {

    public static final class Colors {
        public static final int assist_day_progress_normal = R.color.assist_day_progress_normal;
        public static final int assist_day_progress_warning = R.color.assist_day_progress_warning;
        public static final int assist_day_question_position = R.color.assist_day_question_position;
        public static final int assist_dialog_bg = R.color.assist_dialog_bg;
        public static final int assist_divider = R.color.assist_divider;
    }

    public static final class Dimens {
        public static final int assist_item_space = R.dimen.assist_item_space;
    }

    /**
     * Theme attributes that point at the day or night drawable.
     */
    public static final class DrawableIds {
        public static final int ic_ad_point_normal = R.attr.ic_ad_point_normal;
        public static final int ic_common_course = R.attr.ic_common_course;
    }

    public static final class Ids {
        public static final int btn_back = R.id.btn_back;
        public static final int btn_login = R.id.btn_login;
        public static final int btn_register_at_once = R.id.btn_register_at_once;
        public static final int tv_header_title = R.id.tv_header_title;
        public static final int wv_advertisement = R.id.wv_advertisement;
    }

    public static final class Layouts {
        public static final int assist_activity_advertisement = R.layout.assist_activity_advertisement;
        public static final int dialog_jump2_login_or_register = R.layout.dialog_jump2_login_or_register;
    }

    public static final class StringIds {
        public static final int access_token_timeout = R.string.access_token_timeout;
        public static final int assist_error_data = R.string.assist_error_data;
        public static final int assist_error_network = R.string.assist_error_network;
        public static final int assist_error_server = R.string.assist_error_server;
        public static final int format_n_minute_before = R.string.format_n_minute_before;
        public static final int just_now = R.string.just_now;
    }

    public static final class Styles {
        public static final int CommonsDialog = R.style.CommonsDialog;
        public static final int DialogAnimFromBottom = R.style.DialogAnimFromBottom;
    }

    public static final class drawable {
        public static final int exercise_image_load_begin = R.drawable.exercise_image_load_begin;
        public static final int exercise_image_load_fail = R.drawable.exercise_image_load_fail;
    }

    public static final class id {
        public static final int content_view_id = R.id.content_view_id;
    }

    public static final class style {
        public static final int FontStyle_Medium = R.style.FontStyle_Medium;
        public static final int FontStyle_Small = R.style.FontStyle_Small;
        public static final int FontStyle_Large = R.style.FontStyle_Large;
        public static final int FontStyle_XLarge = R.style.FontStyle_XLarge;
        public static final int Theme_App_Days = R.style.Theme_App_Days;
        public static final int Theme_App_Night = R.style.Theme_App_Night;
    }

    public static final class styleable {
        public static final int[] FontSize = R.styleable.FontSize;
    }
}
