/*
 * Shows a course resource in a full-window, frameless dialog that hosts a CoursePlayer.
 * onBaseCreate finds the player and its cover in the inflated layout. It registers this fragment
 * as CoursePlayerManager.activePlayer through a weak reference and installs the back-key listener.
 * It then runs updateArguments, which picks the screen orientation, configures the player with
 * setupPlayer, lays it out and opens the resource. finish and dismiss both post "eOnCloseResource"
 * and dismiss with state loss allowed. Only dismiss sets mClosing, which makes onDismiss leave the
 * cover view and the active player alone, so onDestroy clears the active player instead.
 */
package com.nd.hy.android.platform.course.view.player.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;
import com.nd.hy.android.platform.course.view.expand.CourseExpander;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayerManager;
import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.video.engine.model.ScaleType;

import java.lang.ref.WeakReference;

public abstract class AbsPlayerDialogFragment extends BaseCourseDialogFragment implements PlayerView {

    public static final String TAG = AbsPlayerDialogFragment.class.getSimpleName();


    /**
     * mPlatformResource and mPlatformCourseInfo must already hold values when onBaseCreate calls
     * updateArguments(null), since that call dereferences both.
     */
    @Restore("course")
    protected PlatformCourseInfo mPlatformCourseInfo;


    @Restore("resource")
    protected PlatformResource mPlatformResource;


    @Restore("width")
    protected int mMinWidth;


    @Restore("height")
    protected int mMinHeight;


    @Restore("fullScreen")
    protected boolean mIsFullScreen;


    @Restore("miniPlay")
    protected boolean mCanMiniPlay;


    @Restore("fitWidth")
    protected boolean mReaderFitWidth;


    @Restore("scaleType")
    protected ScaleType mScaleType;


    protected CoursePlayer   mCoursePlayer;


    /**
     * Cover supplied from outside through setCoverView, separate from the cover inside this layout
     * that onBaseCreate hands to the player; onDismiss hides it unless the fragment is closing
     * through dismiss.
     */
    protected View mCoverView;

    /**
     * Set only by dismiss and never reset, so any later onDismiss skips its cleanup.
     */
    protected boolean mClosing;


    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }


    @Override
    protected int getWindowAnimations() {
        return 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, or the frameless
        // style and theme would not reach it.
        setStyle(STYLE_NO_FRAME, R.style.StudyCourseCoursePlayer);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // A close through finish() or a dismissal not started by dismiss() arrives with mClosing
        // false, so the outside cover is hidden and the global active player cleared.
        if (!mClosing) {
            if (mCoverView != null) {
                mCoverView.setVisibility(View.GONE);
            }

            CoursePlayerManager.activePlayer = null;
        }
    }


    /**
     * A player finished before its dialog showed (a document that opens in another page) gets no
     * onDismiss, so it stops being the active player here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CoursePlayerManager.activePlayer != null && CoursePlayerManager.activePlayer.get() == this) {
            CoursePlayerManager.activePlayer = null;
        }
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are dropped; onCreateDialog makes
        // the window itself fill the screen instead.
        return inflater.inflate(R.layout.plt_course_player, null);
    }


    /**
     * Stops any current playback before reconfiguring, and calls openPlayer() only after every
     * setting is applied. mPlatformResource and mPlatformCourseInfo must be non-null here.
     */
    protected void setupPlayer() {
        mCoursePlayer.releasePlayer();
        mCoursePlayer.setActivity(this).setResourceType(mPlatformResource.getType());
        mCoursePlayer.setCover(mPlatformCourseInfo.getImageUrl());
        mCoursePlayer.setCanMiniPlay(mCanMiniPlay);
        mCoursePlayer.setReaderFitWidth(mReaderFitWidth);
        mCoursePlayer.setScaleType(mScaleType);
        mCoursePlayer.openPlayer();
    }


    protected void loadResource(PlatformCourseInfo platformCourseInfo, PlatformResource platformResource) {
        // Player options are applied before the provider is built and opened, so the resource
        // opens under the current settings.
        mCoursePlayer.applyPlayerOptions();
        // The provider pairs the data layer with this course and resource; the player reads the
        // resource through it.
        ResourceProvider fileProvider = new ResourceProvider(getDataLayer(), platformCourseInfo, platformResource);
        mCoursePlayer.openResource(fileProvider);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both dimensions are set to MATCH_PARENT so the player covers the whole screen rather
        // than the dialog's default size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }


    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        mCoursePlayer = findViewFromId(R.id.cp_course_player, CoursePlayer.class);

        // A weak reference keeps the global manager from holding a gone fragment alive; onDismiss
        // and onDestroy reset it to null.
        CoursePlayerManager.activePlayer = new WeakReference<PlayerView>(this);

        View coverView = findViewFromId(R.id.v_course_player_cover, View.class);
        mCoursePlayer.setCoverView(coverView);

        // The listener holds this fragment and forwards back presses to onBackPressed.
        getDialog().setOnKeyListener(new BackKeyListener(this));
        // A null bundle skips reloading state and works from the fields already restored.
        this.updateArguments(null);
    }


    @Override
    public FragmentManager getSupportFragmentManager() {
        // Fragments the player adds go to the child manager, so they live and die with this
        // dialog.
        return getChildFragmentManager();
    }


    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }


    @Override
    public void updateArguments(Bundle bundle) {
        // A new bundle replaces the arguments wholesale and is loaded into the @Restore fields, so
        // a re-created fragment restores the new resource rather than the old one; the fragment
        // must have been given arguments.
        if (bundle != null) {
            getArguments().clear();
            getArguments().putAll(bundle);
            RestoreUtil.loadState(bundle, this);
        }

        // Video forces sensor-driven landscape, and a document may rotate freely. Any other type
        // is only logged, and the player is still set up and opened.
        if (mPlatformResource.getType() == ResourceType.VIDEO) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (mPlatformResource.getType() == ResourceType.DOCUMENT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
        }

        // Order matters: setupPlayer releases and reopens the player, the layout is applied, and
        // only then is the resource loaded.
        setupPlayer();
        updateLayout(mIsFullScreen, false);
        loadResource(mPlatformCourseInfo, mPlatformResource);

        // Any exception while looking up or calling the expander plugin is printed and swallowed,
        // so the open already done stays in place.
        try {
            //通知资源课件打开
            CourseExpander courseExpander = (CourseExpander) PluginCache.getInstance()
                    .get("com.nd.hy.android.platform.course.view.CourseStudyExpander")
                    .getPluginContext()
                    .get();
            courseExpander.onAfterResourceAction(OnResourceListener.Action.OPEN, mPlatformResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void stopPlayback() {
        // Null until onBaseCreate has run, so a call before then does nothing.
        if (null != mCoursePlayer) {
            mCoursePlayer.releasePlayer();
        }
    }



    @Override
    public void finish() {
        if (getActivity() != null) {
            // Portrait is restored on the host only while the fragment is still attached.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        EventBus.post("eOnCloseResource", mPlatformResource);
        dismissAllowingStateLoss();
    }


    @Override
    public void dismiss() {
        // Marks the close so onDismiss keeps the cover and active player; the close event is
        // posted before dismissing, as in finish.
        mClosing = true;
        EventBus.post("eOnCloseResource", mPlatformResource);
        dismissAllowingStateLoss();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Skips relayout while the view, dialog or host is missing; here the layout call passes
        // true where updateArguments passes false.
        if (mCoursePlayer != null && getDialog() != null && getActivity() != null) {
            updateLayout(mIsFullScreen, true);
        }
    }

    protected abstract void onBackPressed();


    public void setCoverView(View coverView) {
        mCoverView = coverView;
    }


    /**
     * 打开全屏
     */
    protected void notifyFullScreenOn() {
        EventBus.post("eventPlayerFullScreenChanged", true);
    }


    /**
     * 关闭全屏
     */
    protected void notifyFullScreenOff() {
        EventBus.post("eventPlayerFullScreenChanged", false);
    }

}
