/*
 * Literal int constants used as Android resource ids, grouped into nested classes for layouts,
 * view ids and strings. Code in this package passes StringRes values straight to Toast.makeText
 * and ToastHelper.show as string resource ids. Because the values are fixed ints, they point at
 * the right resources only while the app's build gives those resources these same ids. As static
 * final primitives they are compile-time constants copied into callers, so callers must be
 * recompiled after any value changes.
 */
package com.nd.hy.android.umengtool.update;

public final class UmengResources {
	
	/**
	 * Layout ids kept as plain ints; each must equal the id the app's build gives that layout.
	 */
	public static final class LayoutRes{
		public static final int umeng_update_dialog = 2130969032;
		public static final int umeng_common_download_notification = 2130969016;
		public static final int analytics_custom_dialog_update_confirm = 2130968658;
		public static final int tb_munion_aditem = 2130969012;
		public static final int tb_munion_adview = 2130969013;
	}
	
	/**
	 * View ids; findViewById with an id that the inflated layout lacks returns null, so each must
	 * match the id the layout really assigns.
	 */
	public static final class IdRes{
		public static final int umeng_update_wifi_indicator = 2131625324;
		public static final int umeng_update_id_close = 2131625325;
		public static final int umeng_update_content = 2131625326;
		public static final int umeng_update_id_check = 2131625327;
		public static final int umeng_update_id_ok = 2131625328;
		public static final int umeng_update_id_cancel = 2131625329;
		public static final int umeng_update_id_ignore = 2131625330;
		public static final int ll_operation = 2131624303;
		public static final int custom_dialog_update_sub_title = 2131624300;
		public static final int custom_dialog_update_title = 2131624299;
		public static final int custom_dialog_update_content = 2131624301;
		public static final int custom_dialog_update_no_wifi_warn = 2131624302;
		public static final int custom_dialog_update_btn_continue = 2131624304;
		public static final int custom_dialog_update_btn_cancel = 2131624305;
		public static final int custom_dialog_update_btn_ok = 2131624306;
		public static final int custom_dialog_update_btn_progress = 2131624307;
		public static final int progress_frame = 2131625273;
		public static final int ad_image = 2131625271;
		public static final int umeng_common_notification_controller = 2131625281;
		public static final int umeng_common_rich_notification_continue = 2131625282;
		public static final int umeng_common_rich_notification_cancel = 2131625283;
		public static final int umeng_common_notification = 2131625284;
		public static final int umeng_common_title = 2131625285;
		public static final int umeng_common_progress_text = 2131625286;
		public static final int umeng_common_progress_bar = 2131625287;
		public static final int umeng_common_icon_view = 2131625280;
		public static final int loading = 2131625275;
		public static final int promoter_frame = 2131625272;
		public static final int status_msg = 2131625274;
	}
	
	/**
	 * String ids. Toast.makeText with an int resolves its argument as a string resource, so a
	 * value that is not a string resource in the app throws Resources.NotFoundException.
	 */
	public static final class StringRes{
		public static final int UMAppUpdate = 2131165204;
		public static final int UMBreak_Network = 2131165205;
		public static final int UMDialog_InstallAPK  = 2131165206;
		/**
		 * Toasted by UmengUpdateListenerImpl for status 2 when toasts are on.
		 */
		public static final int UMGprsCondition = 2131165207;
		public static final int UMIgnore = 2131165208;
		public static final int UMNewVersion = 2131165209;
		public static final int UMNotNow = 2131165210;
		public static final int UMTargetSize = 2131165211;
		public static final int UMToast_IsUpdating = 2131165212;
		public static final int UMUpdateContent = 2131165213;
		public static final int UMUpdateNow = 2131165214;
		public static final int UMUpdateProgress = 2131165215;
		public static final int UMUpdateProgress_Init = 2131165216;
		public static final int UMUpdateSize = 2131165217;
		public static final int UMUpdateTitle = 2131165218;
		public static final int UMUpdateCheck = 2131165353;
		public static final int custom_dialog_update_btn_continue_download = 2131165221;
		public static final int custom_dialog_update_content_title = 2131165562;
		public static final int custom_dialog_update_foot_title = 2131165222;
		public static final int custom_dialog_update_pagesize_title = 2131165563;
		public static final int custom_dialog_update_size_title = 2131165564;
		public static final int custom_dialog_update_title = 2131165224;
		/**
		 * Toasted for status 1 when the update listener was made with showToast true.
		 */
		public static final int custom_toast_no_update = 2131165225;
		/**
		 * Toasted for status 3 when toasts are on.
		 */
		public static final int custom_toast_timeout = 2131165226;
		/**
		 * Toasted for status 4 when toasts are on.
		 */
		public static final int custom_toast_updating = 2131165227;
		public static final int umeng_common_action_cancel = 2131165294;
		public static final int umeng_common_action_continue = 2131165295;
		public static final int umeng_common_action_info_exist = 2131165296;
		public static final int umeng_common_action_pause = 2131165297;
		public static final int umeng_common_download_failed = 2131165298;
		public static final int umeng_common_download_finish = 2131165299;
		public static final int umeng_common_download_notification_prefix = 2131165300;
		public static final int umeng_common_info_interrupt = 2131165301;
		public static final int umeng_common_network_break_alert = 2131165302;
		/**
		 * Shown by UmengDownloadListenerImpl when a download ends with result 1, just before
		 * installing.
		 */
		public static final int umeng_common_patch_finish = 2131165303;
		public static final int umeng_common_pause_notification_prefix = 2131165304;
		public static final int umeng_common_silent_download_finish = 2131165305;
		/**
		 * Shown by UmengDownloadListenerImpl when a download starts.
		 */
		public static final int umeng_common_start_download_notification = 2131165306;
		public static final int umeng_common_start_patch_notification = 2131165307;
		public static final int umeng_common_icon = 2131166383;
		public static final int tb_munion_tip_download_prefix = 2131166300;
	}

}
