/*
 * Fixed integer constants for layout and view ids used by the image reader, grouped into LayoutRes
 * and IdRes. Because they are literal numbers, each must equal the id the running app actually
 * assigned, or lookups such as findViewById return null.
 */
package com.nd.hy.android.reader.image;

/**
 * Layout and view id resources.
 */
public final class R2 {

    /**
     * Layout ids; reader_view here is a layout id, separate from IdRes.reader_view.
     */
    public static final class LayoutRes {

        public static final int plugin_context = 2130968950;

        public static final int reader_view = 2130968981;

        public static final int image_reader_view = 2130968800;

        public static final int reader_image_page_view = 2130968970;

        public static final int reader_ctrl = 2130968966;

        public static final int reader_doc_loading = 2130968967;

        public static final int reader_entry = 2130968968;

        public static final int reader_full_screen = 2130968969;

        public static final int reader_include_loading = 2130968971;

        public static final int reader_note = 2130968973;

        public static final int reader_orientation = 2130968974;

        public static final int reader_player = 2130968975;

        public static final int reader_quiz = 2130968976;

        public static final int reader_scale = 2130968977;

        public static final int reader_setting = 2130968978;


        /**
         * Full and mini title bar layouts; TitleBarIndicator picks between the layouts of the same
         * names in ReaderResources, not these.
         */
        public static final int reader_title_bar = 2130968979;
        public static final int reader_title_bar_mini = 2130968980;

    }

    /**
     * View ids, for lookups such as findViewById.
     */
    public static final class IdRes {
        public static final int btn_back = 2131624147;


        /**
         * ImageRenderPlugin.onRenderBindView finds its pager with this id and casts it, so the
         * view carrying this id in the render layout must be a HackyViewPager.
         */
        public static final int reader_view = 2131624705;

        public static final int pv_image = 2131625197;
        public static final int ll_loading = 2131624801;
        public static final int tv_reload = 2131625198;

        public static final int tv_page_number = 2131625185;

        public static final int sb_document = 2131625186;

        public static final int fr_ctrl = 2131625194;

        public static final int fr_entry = 2131625147;

        public static final int fr_title_bar = 2131625195;

        public static final int fr_setting = 2131625193;

        public static final int fr_render = 2131625192;

        public static final int fr_full_screen = 2131625189;

        public static final int fr_orientation = 2131625204;

        public static final int iv_cover = 2131624396;

        public static final int tv_progress = 2131625191;

        public static final int iv_origin_cover = 2131625190;

        public static final int fr_rotate = 2131625205;
        public static final int iv_loading = 2131624167;

        public static final int ll_right = 2131625206;

        public static final int srl_size = 2131625146;

        public static final int btn_vertical = 2131625200;

        public static final int btn_horizontal = 2131625201;

        public static final int cb_ask = 2131625202;

        public static final int cb_note = 2131625199;

        public static final int btn_fit_content = 2131625203;

        public static final int fr_reader_note = 2131625207;

        public static final int btn_rotate = 2131625196;

        public static final int tv_title = 2131624373;

    }
}
