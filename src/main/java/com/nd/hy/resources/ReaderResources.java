/*
 * Holds fixed int constants for a reader screen, grouped into nested classes by kind: strings,
 * view ids, drawables and layouts. Nothing here runs. Callers read the values directly, as in
 * ReaderResources.IdRes.reader_view, so each group works as a lookup table keyed by name.
 */
package com.nd.hy.resources;

/**
 * The outer class holds only the four nested groups and acts as a namespace. Every field is a
 * static final int set by a literal, so javac copies the value into each class that reads it at
 * compile time. A changed value only reaches a caller once that caller is recompiled as well, so
 * after editing a number, rebuild everything that uses it.
 */
public final class ReaderResources {
    /**
     * Text keys, one int per message. The loading entries form a set covering loading, failure,
     * progress and page loading.
     */
    public final static class StringRes {
        public final static int app_name = 2131165219;
        public final static int ask = 2131165220;
        public final static int note = 2131165241;

        public final static int doc_loading = 2131165602;
        public final static int doc_loading_failed = 2131165603;
        public final static int doc_loading_progress = 2131165604;
        public final static int reader_page_loading = 2131166165;
    }

    /**
     * View ids. Names repeat across groups with other values: reader_view here differs from
     * LayoutRes.reader_view, and reader_setting exists in both DrawableRes and LayoutRes. Always
     * qualify a name by its nested class.
     */
    public final static class IdRes {
        public final static int ll_loading = 2131624801;
        public final static int reader_view = 2131624705;
        public final static int iv_loading = 2131624167;

        public final static int btn_back = 2131624147;

        public final static int tv_title = 2131624373;
        public final static int tv_page_number = 2131625185;
        public final static int iv_cover = 2131624396;
        public final static int iv_origin_cover = 2131625190;
        public final static int fr_full_screen = 2131625189;

        public final static int btn_rotate = 2131625196;
        public final static int sb_document = 2131625186;
        public final static int srl_size = 2131625146;
        public final static int fr_render = 2131625192;
        public final static int fr_setting = 2131625193;
        public final static int fr_ctrl = 2131625194;
        public final static int fr_title_bar = 2131625195;
        public final static int fr_entry = 2131625147;
        public final static int tv_progress = 2131625191;

        public final static int btn_fit_content = 2131625203;
        public final static int cb_note = 2131625199;
        public final static int btn_horizontal = 2131625201;
        public final static int btn_vertical = 2131625200;
        public final static int cb_ask = 2131625202;

        public final static int fr_orientation = 2131625204;
        public final static int fr_reader_note = 2131625207;
        public final static int fr_rotate = 2131625205;
        public final static int ll_right = 2131625206;
    }

    /**
     * Drawable keys, including normal, pressed and selector variants for several buttons.
     */
    public final static class DrawableRes {
        public final static int reader_back = 2130838900;
        public final static int reader_full_screen_normal = 2130838905;
        public final static int reader_note_selector = 2130838912;
        public final static int reader_note_pressed = 2130838911;
        public final static int reader_rotate_screen = 2130838919;
        public final static int reader_quiz_selector = 2130838918;

        public final static int reader_note_normal = 2130838910;
        public final static int reader_loading = 2130838909;
        public final static int reader_full_screen_selector = 2130838907;
        public final static int reader_full_screen_pressed = 2130838906;
        public final static int reader_orientation_vertical = 2130838914;
        public final static int reader_quiz_normal = 2130838916;
        public final static int reader_quiz_pressed = 2130838917;

        public final static int reader_font_selector = 2130838904;
        public final static int reader_thumb_selector = 2130838925;
        /**
         * The animation frames are declared in the string order of their names, not numeric order:
         * icon1, then icon10 to icon19, then icon2, icon20 to icon24, then icon3 to icon9. The
         * values ascend in that same string order (2130838794 for icon1, 2130838795 for icon10,
         * 2130838805 for icon2). Code that steps through the frames must go by the number in the
         * name, not by the value or the declaration position.
         */
        public final static int online_loading_frame__icon1 = 2130838794;
        public final static int online_loading_frame__icon10 = 2130838795;
        public final static int online_loading_frame__icon11 = 2130838796;
        public final static int online_loading_frame__icon12 = 2130838797;
        public final static int online_loading_frame__icon13 = 2130838798;
        public final static int online_loading_frame__icon14 = 2130838799;
        public final static int online_loading_frame__icon15 = 2130838800;
        public final static int online_loading_frame__icon16 = 2130838801;
        public final static int online_loading_frame__icon17 = 2130838802;
        public final static int online_loading_frame__icon18 = 2130838803;
        public final static int online_loading_frame__icon19 = 2130838804;
        public final static int online_loading_frame__icon2 = 2130838805;
        public final static int online_loading_frame__icon20 = 2130838806;
        public final static int online_loading_frame__icon21 = 2130838807;
        public final static int online_loading_frame__icon22 = 2130838808;
        public final static int online_loading_frame__icon23 = 2130838809;
        public final static int online_loading_frame__icon24 = 2130838810;
        public final static int online_loading_frame__icon3 = 2130838811;
        public final static int online_loading_frame__icon4 = 2130838812;
        public final static int online_loading_frame__icon5 = 2130838813;
        public final static int online_loading_frame__icon6 = 2130838814;
        public final static int online_loading_frame__icon7 = 2130838815;
        public final static int online_loading_frame__icon8 = 2130838816;
        public final static int online_loading_frame__icon9 = 2130838817;
        public final static int online_loading_failed = 2130838793;
        public final static int reader_setting = 2130838924;

        public final static int reader_gradient = 2130838908;
        public final static int reader_seek_bar_selector = 2130838921;
        public final static int reader_seek_bar_thumb_normal = 2130838922;
        public final static int reader_seek_bar_thumb_pressed = 2130838923;
        public final static int reader_round_red_shape = 2130838920;

        public final static int reader_orientation_horizontal = 2130838913;
        public final static int reader_common_background = 2130838901;
        public final static int reader_common_close = 2130838902;
        public final static int reader_fast_jump = 2130838903;
    }

    /**
     * Layout keys. The nested class name decides which of the repeated names is meant.
     */
    public final static class LayoutRes {
        public final static int reader_player = 2130968975;
        public final static int reader_view = 2130968981;

        public final static int reader_scale = 2130968977;
        public final static int reader_ctrl = 2130968966;
        public final static int reader_entry = 2130968968;
        public final static int reader_full_screen = 2130968969;
        public final static int reader_include_loading = 2130968971;
        public final static int reader_doc_loading = 2130968967;

        public final static int plugin_context = 2130968950;
        public final static int reader_quiz = 2130968976;
        public final static int reader_setting = 2130968978;
        public final static int reader_title_bar = 2130968979;

        public final static int reader_note = 2130968973;
        public final static int reader_title_bar_mini = 2130968980;
        public final static int reader_orientation = 2130968974;
    }
}
