/*
 * Video plugin that watches network changes. It pauses playback when mobile data appears and
 * mobile viewing is allowed by neither the user setting nor the app config. The listener is added
 * in the constructor, the monitor is registered before http playback, and both are removed when
 * the app is destroyed. The plugin's own view and its full-screen dialog each offer a choice to
 * resume playback or to stop and record that viewing is refused.
 */
package com.nd.android.lesson.view.plugin;

import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeListener;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeMonitor;
import com.nd.hy.android.video.plugins.network.core.NetworkType;

public class CourseVideoNetworkMobilePlugin extends VideoPlugin implements View.OnClickListener,
    CommonDialogFragment.ClickCallback, NetworkChangeListener {

  private NetworkType mNetworkType;
  private boolean isAllowPlay;
  private TextView mTvCancel;
  private TextView mTvOpen;
  private SettingInfo mSettingInfo;
  private String spSettingKey;

    public CourseVideoNetworkMobilePlugin(PluginContext context,
                                          PluginEntry entry) {
        super(context, entry);
        NetworkChangeMonitor.getInstance().addListener(this);
        // The remind setting is keyed by user ID plus app key, so each pair keeps its own choice.
        spSettingKey =
            "CACHE_IS_REMIDE_LIVE" + AssistModule.INSTANCE.getUserState().getUserId()
                + AssistConfig.getInstance().getAppKey();
        // A missing cache entry produces a fresh SettingInfo in memory with reminding turned on.
        mSettingInfo = SettingCache.get(spSettingKey);
        if (mSettingInfo == null) {
            mSettingInfo = new SettingInfo();
            mSettingInfo.setRemind(true);
        }
    }

    public boolean onBeforeVideoPlayStart() {
        return super.onBeforeVideoPlayStart();
    }

    public boolean onBeforeVideoPlay(Video video, long position) {
        if (video.getVideoUrl().startsWith("http://")) {
            NetworkChangeMonitor.getInstance().register(getContext());
        }
        return super.onBeforeVideoPlay(video, position);
    }

    public boolean onBeforeAppDestroy() {
        // Unregisters the receiver and removes this listener, so the singleton monitor stops
        // calling back into this plugin.
        NetworkChangeMonitor.getInstance().unregister(getContext());
        NetworkChangeMonitor.getInstance().removeListener(this);
        return super.onBeforeAppDestroy();
    }

    public void onCreated() {
        super.onCreated();
        pause();

        this.mTvCancel = ((TextView) findViewById(R.id.tv_negative));
        this.mTvOpen = ((TextView) findViewById(R.id.tv_positive));
        this.mTvCancel.setOnClickListener(this);
        this.mTvOpen.setOnClickListener(this);
    }

    /**
     * Only the two text views register this listener here. The open view resumes playback; the
     * other view stops the player and records that video may not be watched. The plugin hides in
     * both cases.
     */
    public void onClick(View view) {
        if (view == this.mTvOpen) {
            isAllowPlay = true;
            play();
        } else {
            getVideoPlayer().stop();
            mSettingInfo.setAllowSeeVideo(false);
        }
      hide();
    }

  @Override
  public void onChange(NetworkType networkType) {
    mNetworkType = networkType;
    // Acts only when all three conditions hold: the type is mobile, the user setting disallows
    // viewing, and AssistConfig disallows mobile data. Any other network type does nothing here.
    if ((networkType == NetworkType.TypeMobile) && (!mSettingInfo.isAllowSeeVideo())
        && (!AssistConfig.mobileNetworkAllowed)) {
        VideoState videoState = getVideoPlayer().getVideoState();
      // A video that has finished or is already paused is left as it is.
      if ((videoState != VideoState.Finish)
          && (videoState != VideoState.Pause)) {
        pause();
          // Outside full screen only the pause happens. In full screen a dialog from
          // NetworkMobileDialogFactory is also shown, tagged with the class name.
          if (isFullScreen()) {
              DialogHelper.showDialog(getVideoPlayer().getFragmentManager(), new NetworkMobileDialogFactory(this), "CourseVideoNetworkMobilePlugin");
        }
      }
    }
  }

    /**
     * The dialog's left and right buttons repeat the cancel and open branches of onClick, but they
     * do not hide the plugin.
     */
    @Override
    public void onLeftBtnCallBack() {
        getVideoPlayer().stop();
        mSettingInfo.setAllowSeeVideo(false);
    }

    @Override
    public void onRightBtnCallBack() {
        isAllowPlay = true;
        play();
    }
}
