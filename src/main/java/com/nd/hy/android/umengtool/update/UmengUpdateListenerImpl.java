/*
 * Handles the results of Umeng update checks for an activity. Each instance takes a number from a
 * shared counter when built, and a result is acted on only if no newer listener has been built
 * since. Status 0 shows an update dialog chosen by the silent-update and incremental flags.
 * Statuses 1 to 4 may show a toast and then call a protected hook, and any other status goes to
 * onUnknownStatus; all hooks are empty here.
 */
package com.nd.hy.android.umengtool.update;

import android.app.Activity;
import android.util.Log;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.concurrent.atomic.AtomicInteger;

public class UmengUpdateListenerImpl implements UmengUpdateListener {

	/**
	 * Starts at 256, so the first listener gets 257, the next 258 and so on. AtomicInteger keeps
	 * two listeners built at once from getting the same number.
	 */
	private static final AtomicInteger sRequestCount = new AtomicInteger(256);

	private Activity mActivity;
	private boolean mShowToast;
	private boolean mUseSilentUpdate;
	private UmengDownloadListener mDownloadListener;
	private UpdateDialogHelper.UpdateCallback mUpdateConfig;
	private int mMaxRequestCount;
	private boolean mIsIncremental;

	/**
	 * Each new listener takes the next value of the shared counter as its limit, so only the one
	 * made last is within it.
	 */
	public UmengUpdateListenerImpl(Activity activity, boolean showToast, boolean useSilentUpdate,
			UmengDownloadListener downloadListener, UpdateDialogHelper.UpdateCallback updateConfig, boolean isIncremental) {
		mActivity = activity;
		mShowToast = showToast;
		mUseSilentUpdate = useSilentUpdate;
		mDownloadListener = downloadListener;
		mUpdateConfig = updateConfig;
		mIsIncremental = isIncremental;
		mMaxRequestCount = sRequestCount.incrementAndGet();
	}

	/**
	 * 共享计数器的值是否未超过本实例的上限。
	 */
	public boolean isWithinLimit() {
		// Example: A gets 257, then B gets 258. A sees 258 > 257 and is out; B sees 258 <= 258 and
		// is in. The counter only grows, so an instance that falls out never gets back in.
		return sRequestCount.get() <= mMaxRequestCount;
	}

	@Override
	public void onUpdateReturned(int status, final UpdateResponse updateInfo) {

		// Stale results are logged and dropped before any toast, dialog or hook.
		if (!isWithinLimit()) {
			Log.d("UmengUpdate", "update return is no last: " + status);
			return;
		}

		Log.d("UmengUpdate", "update return status: " + status);
		switch (status) {
		case 0: // has update
			// Silent update uses UpdateDialogHelper: incremental goes through showDialogIfActive
			// and full through showUpdateDialog, both with the config and download listener.
			// Otherwise showUpdate opens Umeng's own dialog.
			if (mUseSilentUpdate) {
				if (mIsIncremental) {
					UpdateDialogHelper.create(mActivity).showDialogIfActive(updateInfo, mUpdateConfig, mDownloadListener);
				} else {
					UpdateDialogHelper.create(mActivity).showUpdateDialog(updateInfo, mUpdateConfig, mDownloadListener);
				}
			} else {
				showUpdate(updateInfo);
			}
			break;
		case 1: // has no update
			if (mShowToast) {
				ToastHelper.show(mActivity, UmengResources.StringRes.custom_toast_no_update);
			}
			// Each hook runs whether or not a toast was shown.
			onNoUpdate(updateInfo);
			break;
		case 2: // none wifi
			if (mShowToast) {
				ToastHelper.show(mActivity, UmengResources.StringRes.UMGprsCondition);
			}
			onGprsCondition();
			break;
		case 3: // time out
			if (mShowToast) {
				ToastHelper.show(mActivity, UmengResources.StringRes.custom_toast_timeout);
			}
			onTimeout(updateInfo);
			break;
		case 4: // is updating
			if (mShowToast) {
				ToastHelper.show(mActivity, UmengResources.StringRes.custom_toast_updating);
			}
			onUpdating();
			break;
		default:
			// Unknown statuses never show a toast, whatever mShowToast is.
			onUnknownStatus(status);
			break;
		}
	}

	/**
	 * Overridable; by default it opens UmengUpdateAgent's standard update dialog on this activity.
	 */
	protected void showUpdate(final UpdateResponse updateInfo) {
		UmengUpdateAgent.showUpdateDialog(mActivity, updateInfo);
	}

	/**
	 * Empty hooks that subclasses may override, each called after the matching optional toast.
	 */
	protected void onNoUpdate(final UpdateResponse updateInfo) {

	};

	protected void onTimeout(final UpdateResponse updateInfo) {

	};

	protected void onUpdating() {

	}

	protected void onGprsCondition() {

	}

	protected void onUnknownStatus(int status) {

	}
}
