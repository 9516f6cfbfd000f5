/*
 * Settings screen. afterCreate copies the cached SettingInfo into four checkboxes, and each change
 * writes its flag back and saves the whole object. The live-reminder switch also queries the
 * user's schedules through a loader whose callback gets the new state; setCourseLiveAlarm and
 * resetFlagForCensus then set or cancel the alarms. The cache size is read on an IO thread and
 * shown on the main thread. The update check shows a checking dialog and hands the answer to
 * SettingUpdateListener. Confirming logout logs out and opens the guide.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.fragment.AboutDialog;
import com.hy.up91.android.edu.view.fragment.DownloadPositionFragment;
import com.hy.up91.android.edu.view.fragment.NotifyDialogFragment;
import com.hy.up91.android.edu.view.fragment.OpinionDialog;
import com.hy.up91.android.edu.view.fragment.UpdateDialogFragment;
import com.nd.android.lesson.download.DownloadPosition;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.frame.data.ModelQuery;
import com.nd.up91.p137.R;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置: the user's switches (video and downloads on the mobile network, screen on, live
 * reminders), the cache and its clearing, the update check, about, feedback and logging out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, NotifyDialogFragment.NotifyListener,
        DownloadPositionFragment.PositionSelectedListener {

    /**
     * One loader id for all schedule queries, so each restart replaces the previous query.
     */
    private static final int SCHEDULE_LOADER_ID = genLoaderId();

    TextView tvCacheSize;
    /**
     * Checking dialog that SettingUpdateListener closes when the answer arrives; it null-checks
     * this field first.
     */
    UpdateDialogFragment updateDialogFragment;

    private CheckBox cbMobileVideo;
    private CheckBox cbMobileDownload;
    private CheckBox cbScreenOn;
    private CheckBox cbLiveRemind;
    private SettingInfo settingInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.settings));
        tvCacheSize = findView(R.id.tv_cache_size);
        cbMobileVideo = findView(R.id.cb_mobile_video);
        cbMobileDownload = findView(R.id.cb_mobile_download);
        cbScreenOn = findView(R.id.cb_screen_on);
        cbLiveRemind = findView(R.id.cb_live_remind);

        // States are set before the listeners are attached, so filling the boxes neither saves the
        // settings nor reloads schedules.
        settingInfo = SettingCache.getSettingInfo();
        cbMobileVideo.setChecked(settingInfo.isAllowSeeVideo());
        cbMobileDownload.setChecked(settingInfo.isAllowDownloadRes());
        cbScreenOn.setChecked(settingInfo.isScreenOn());
        cbLiveRemind.setChecked(settingInfo.isRemind());
        for (CheckBox box : new CheckBox[]{cbMobileVideo, cbMobileDownload, cbScreenOn, cbLiveRemind}) {
            box.setOnCheckedChangeListener(this);
        }
        for (int id : new int[]{R.id.rl_clear_cache, R.id.rl_download_position, R.id.rl_check_update, R.id.rl_about,
                R.id.rl_feedback, R.id.btn_logout}) {
            findViewById(id).setOnClickListener(this);
        }
        // Guests have nothing to log out of.
        findViewById(R.id.btn_logout).setVisibility(AssistModule.INSTANCE.getUserState().isUserLogin()
                ? View.VISIBLE : View.GONE);
        refreshCacheSize();
        // Fills the download-position label with the same method the position dialog calls back.
        onPositionSelected();
    }

    /**
     * 缓存大小, read in the background.
     */
    final void refreshCacheSize() {
        // defer creates CacheSizeLoader's observable only at subscription. The size is computed on
        // the IO scheduler and delivered on the main thread, where the TextView is updated.
        Observable.defer(new CacheSizeLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CacheSizeUpdateAction(this), new CacheSizeErrorAction(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_mobile_video) {
            settingInfo.setAllowSeeVideo(isChecked);
        } else if (id == R.id.cb_mobile_download) {
            settingInfo.setAllowDownloadRes(isChecked);
        } else if (id == R.id.cb_screen_on) {
            settingInfo.setScreenOn(isChecked);
        } else if (id == R.id.cb_live_remind) {
            settingInfo.setRemind(isChecked);
            // Only the reminder switch touches the schedules; the new state decides whether alarms
            // are set or cancelled.
            loadLiveSchedules(isChecked);
        }
        // The whole SettingInfo is saved after any of the four changes.
        SettingCache.saveSettingInfo(settingInfo);
    }

    /**
     * The user's live schedules from the database; with loadFirst their reminders are set, else
     * taken away.
     */
    private void loadLiveSchedules(boolean loadFirst) {
        ModelQuery<LiveCourseSchedules> query = new ModelQuery<>(LiveCourseSchedules.class,
                new SettingLiveSchedulesCallback(this, loadFirst));
        // Only rows whose uid column matches the current user's id.
        query.setSelection("uid = ?", new String[]{String.valueOf(AssistModule.INSTANCE.getUserState().getUserId())});
        // restartLoader drops any earlier loader with this id, so every toggle runs a fresh query
        // with its own callback.
        getSupportLoaderManager().restartLoader(SCHEDULE_LOADER_ID, null, query);
    }

    /**
     * 设置直播提醒: an alarm five minutes before each schedule starts.
     */
    final void setCourseLiveAlarm(List<LiveCourseSchedules> schedules) {
        // Each schedule goes to LiveCourseRemindAction in turn; an error stops the rest and goes
        // to SettingErrorAction, and an empty list does nothing.
        Observable.from(schedules).subscribe(new LiveCourseRemindAction(this), new SettingErrorAction(this));
    }

    /**
     * Takes the reminders away: each schedule's alarm is cancelled and it counts as not set, so
     * turning reminders on again sets it anew.
     */
    final void resetFlagForCensus(List<LiveCourseSchedules> schedules) {
        LiveCourseRemindAction.cancelRemindAlarms(this, schedules);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_clear_cache) {
            DialogHelper.showDialog(getSupportFragmentManager(), new ClearCacheDialogProvider(this), "clear_cache");
        } else if (id == R.id.rl_download_position) {
            DownloadPositionFragment fragment = new DownloadPositionFragment();
            fragment.setListener(this);
            fragment.show(getSupportFragmentManager(), "download_position");
        } else if (id == R.id.rl_check_update) {
            checkUpdate();
        } else if (id == R.id.rl_about) {
            DialogHelper.showDialog(getSupportFragmentManager(), new AboutDialogFactory(), AboutDialog.TAG);
        } else if (id == R.id.rl_feedback) {
            new OpinionDialog().show(getSupportFragmentManager(), "opinion");
        } else if (id == R.id.btn_logout) {
            DialogHelper.showDialog(getSupportFragmentManager(), new SettingLogoutDialogProvider(this), "logout");
        }
    }

    /**
     * 检查更新: the checking dialog shows until the answer comes to SettingUpdateListener.
     */
    private void checkUpdate() {
        // Without a network only a toast shows; no dialog or listener is set up.
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.network_connet_fail));
            return;
        }
        DialogHelper.showDialog(getSupportFragmentManager(), new SettingUpdateDialogFactory(this), "update");
        // The listener is registered before forceUpdate so the answer reaches it; the listener
        // removes itself when it runs.
        UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(this));
        UmengUpdateAgent.forceUpdate(this);
    }

    /**
     * 下载位置: the user's chosen one, else the first (the device's own storage).
     */
    @Override
    public void onPositionSelected() {
        // The chosen position is kept per user id; with none stored, the label shows the device's
        // own storage.
        DownloadPosition position = new ObjectCache<String, DownloadPosition>(this, "DOWNLOAD_POSITION_CACHE", DownloadPosition.class)
                .get("DOWNLOAD_POSITION_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId());
        ((TextView) findView(R.id.tv_download_position)).setText(position == null ? getString(R.string.inner_sd) : position.getName());
    }

    /**
     * The logout dialog's confirm.
     */
    @Override
    public void onCancel() {
        // Logs out, opens the guide, then closes this page.
        AuthProvider.INSTANCE.logout();
        AssistModule.INSTANCE.getUserState().openGuide(this);
        finish();
    }

    /**
     * Lets DialogHelper create the about dialog, which takes no arguments.
     */
    private static class AboutDialogFactory implements DialogHelper.FragmentFactory<AboutDialog> {
        @Override
        public AboutDialog create() {
            return new AboutDialog();
        }
    }
}
