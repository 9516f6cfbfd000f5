package com.nd.hy.android.platform.course;

/**
 * Resource ids of the course study page, grouped by resource type.
 */
public final class CourseResourceIds {

    public static final class LayoutIds {
        public static final int plt_activity_course_study = R.layout.plt_activity_course_study;
        public static final int plt_activity_webview = R.layout.plt_activity_webview;
        public static final int plt_course_player = R.layout.plt_course_player;
        public static final int plt_course_resource_redownload = R.layout.plt_course_resource_redownload;
        public static final int plt_list_item_placeholder = R.layout.plt_list_item_placeholder;
        public static final int plt_list_item_study_chapter = R.layout.plt_list_item_study_chapter;
        public static final int plt_list_item_study_header = R.layout.plt_list_item_study_header;
        public static final int plt_list_item_study_part = R.layout.plt_list_item_study_part;
        public static final int plt_list_item_study_res = R.layout.plt_list_item_study_res;
    }

    public static final class ViewIds {
        public static final int abl_course_study = R.id.abl_course_study;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_next = R.id.btn_next;
        public static final int cp_course_player = R.id.cp_course_player;
        public static final int ctb_course_study = R.id.ctb_course_study;
        public static final int fr_expand_entry = R.id.fr_expand_entry;
        public static final int iv_catalog_progress = R.id.iv_catalog_progress;
        public static final int main_content = R.id.main_content;
        public static final int player_background = R.id.player_background;
        public static final int rl_catalog_resource_download = R.id.rl_catalog_resource_download;
        public static final int rspb_catalog_resource_progress = R.id.rspb_catalog_resource_progress;
        public static final int sdv_cover = R.id.sdv_cover;
        public static final int tab_course_study = R.id.tab_course_study;
        public static final int tb_common = R.id.tb_common;
        public static final int tv_catalog_cost = R.id.tv_catalog_cost;
        public static final int tv_catalog_position = R.id.tv_catalog_position;
        public static final int tv_catalog_resource_download = R.id.tv_catalog_resource_download;
        public static final int tv_catalog_title = R.id.tv_catalog_title;
        public static final int vp_course_study = R.id.vp_course_study;
        public static final int wv_content = R.id.wv_content;
    }

    public static final class StringIds {
        public static final int unknown_resource_player = R.string.unknown_resource_player;
    }

    public static final class DrawableIds {
        public static final int ic_course_study_back = R.drawable.ic_course_study_back;
        public static final int ic_resource_download_error_selector = R.drawable.ic_resource_download_error_selector;
        public static final int ic_resource_download_finish = R.drawable.ic_resource_download_finish;
        public static final int ic_resource_download_noyet_selector = R.drawable.ic_resource_download_noyet_selector;
        public static final int ic_resource_download_pause = R.drawable.ic_resource_download_pause;
        public static final int ic_resource_downloading = R.drawable.ic_resource_downloading;
    }

    public static final class DimenIds {
        public static final int video_common_15dp = R.dimen.video_common_15dp;
        public static final int video_common_40dp = R.dimen.video_common_40dp;
    }

    public static final class AttrIds {
        public static final int plt_course_study_ic_back = R.attr.plt_course_study_ic_back;
    }

    public static final class AnimIds {
        public static final int plt_anim_course_study_enter = R.anim.plt_anim_course_study_enter;
        public static final int plt_anim_course_study_exit = R.anim.plt_anim_course_study_exit;
    }

    public static final class Styleable {
        public static final int[] DownloadProgressBar = R.styleable.DownloadProgressBar;
        public static final int DownloadProgressBar_pltdpb_bgColor = R.styleable.DownloadProgressBar_pltdpb_bgColor;
        public static final int DownloadProgressBar_pltdpb_fgColor = R.styleable.DownloadProgressBar_pltdpb_fgColor;
        public static final int DownloadProgressBar_pltdpb_nopercent_labelTextSize = R.styleable.DownloadProgressBar_pltdpb_nopercent_labelTextSize;
        public static final int DownloadProgressBar_pltdpb_nopercent_valueTextSize = R.styleable.DownloadProgressBar_pltdpb_nopercent_valueTextSize;
        public static final int DownloadProgressBar_pltdpb_per = R.styleable.DownloadProgressBar_pltdpb_per;
        public static final int DownloadProgressBar_pltdpb_perTextColor = R.styleable.DownloadProgressBar_pltdpb_perTextColor;
        public static final int DownloadProgressBar_pltdpb_perTextSize = R.styleable.DownloadProgressBar_pltdpb_perTextSize;
        public static final int DownloadProgressBar_pltdpb_percent_explain_label = R.styleable.DownloadProgressBar_pltdpb_percent_explain_label;
        public static final int DownloadProgressBar_pltdpb_percent_explain_labelSize = R.styleable.DownloadProgressBar_pltdpb_percent_explain_labelSize;
        public static final int DownloadProgressBar_pltdpb_percent_label = R.styleable.DownloadProgressBar_pltdpb_percent_label;
        public static final int DownloadProgressBar_pltdpb_percent_total_label = R.styleable.DownloadProgressBar_pltdpb_percent_total_label;
        public static final int DownloadProgressBar_pltdpb_showPercent = R.styleable.DownloadProgressBar_pltdpb_showPercent;
        public static final int DownloadProgressBar_pltdpb_showTxtAnim = R.styleable.DownloadProgressBar_pltdpb_showTxtAnim;
        public static final int DownloadProgressBar_pltdpb_strokeWidth = R.styleable.DownloadProgressBar_pltdpb_strokeWidth;
    }
}
