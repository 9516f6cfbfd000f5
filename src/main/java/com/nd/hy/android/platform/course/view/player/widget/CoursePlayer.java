/*
 * Hosts a course player inside a FrameLayout and sizes it to the screen. Callers set the activity
 * and resource type with the chained setters and the flags with the plain ones, then call
 * openPlayer, which releases any current controller and builds a new one through PlayerFactory.
 * applyPlayerOptions and openResource both work on that controller, so they must follow
 * openPlayer. openResource packs the resource, course info and, when offline, the download task id
 * into a Bundle and restores it into the controller before asking it to play.
 */
package com.nd.hy.android.platform.course.view.player.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.base.PlayerController;
import com.nd.hy.android.platform.course.view.player.provider.PlayerFactory;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.engine.model.ScaleType;

public class CoursePlayer extends FrameLayout {

    public CoursePlayer(Context context) {
        super(context);
    }

    public CoursePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoursePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Required by openPlayer; while it is null no controller is built.
     */
    private PlayerView activity;
    private ResourceType resourceType;
    /**
     * Null until openPlayer succeeds and again after releasePlayer, so getPlayer can return null.
     */
    private PlayerController player;
    private boolean offline;
    private String cover;
    private View coverView;
    private boolean canMiniPlay;
    private boolean readerFitWidth;
    private ScaleType scaleType;

    public CoursePlayer setActivity(PlayerView activity) {
        this.activity = activity;
        return this;
    }

    public CoursePlayer setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public PlayerController getPlayer() {
        return player;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setCanMiniPlay(boolean canMiniPlay) {
        this.canMiniPlay = canMiniPlay;
    }

    public void setReaderFitWidth(boolean readerFitWidth) {
        this.readerFitWidth = readerFitWidth;
    }

    public void openPlayer() {
        if (activity == null) {
            Log.e(CoursePlayer.class.getSimpleName(), "please set activity before open resource");
            return;
        }
        // Releasing first keeps at most one controller alive for this view when openPlayer is
        // called again.
        releasePlayer();
        // The resource type and the offline, mini-play and fit-width flags are captured here, so
        // changing them later takes another openPlayer call.
        player = PlayerFactory.createPlayer(activity, this, resourceType, offline, canMiniPlay, readerFitWidth);
    }

    public void applyPlayerOptions() {
        // Throws NullPointerException if openPlayer has not run; cover, cover view and scale type
        // are read at this call, so set them beforehand.
        player.setTag(cover);
        player.setRootView(coverView);
        player.setScaleType(scaleType);
        player.close();
    }

    public void setSize(boolean isFullSize) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        // 15:8 aspect ratio unless full size or nearly as tall as the screen
        int width = metrics.widthPixels;
        // Integer division truncates: a width of 1080 gives 1080*8/15 = 576.
        int height = width * 8 / 15;
        if (isFullSize) {
            height = metrics.heightPixels;
        } else if (Math.abs(height - metrics.heightPixels) <= 200) {
            // For a screen 1280 wide and 720 high the 15:8 height is 682, within 200 of 720, so
            // half the screen height, 360, is used instead.
            height = metrics.heightPixels / 2;
        }

        // getLayoutParams is null until the view has been given layout params, and this line would
        // then throw NullPointerException.
        ViewGroup.LayoutParams pararms = getLayoutParams();
        pararms.width = width;
        pararms.height = height;
        setLayoutParams(pararms);
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
        }
        // Cleared even when already null, so a later openResource logs and returns until
        // openPlayer runs again.
        player = null;
    }

    public void openResource(ResourceProvider provider) {
        if (player == null) {
            Log.e(CoursePlayer.class.getSimpleName(), "please start player before open resource");
            return;
        }
        Bundle mDataBundle = new Bundle();
        // Keys are the classes' simple names; NextVideoPlugin reads the resource back from the
        // player's extras under the same key.
        mDataBundle.putSerializable(PlatformResource.class.getSimpleName(), provider.getPlatformResource());
        mDataBundle.putSerializable(PlatformCourseInfo.class.getSimpleName(), provider.getPlatformCourseInfo());
        if (offline) {
            // Offline only: the provider must supply a download task, or getTaskId throws
            // NullPointerException.
            mDataBundle.putLong("repoExtraDataDownloadTaskId", provider.getDownloadTask().getTaskId());
        }
        // The extras are restored before playResource, so they are in place before playback
        // begins.
        player.restoreState(mDataBundle);
        player.playResource(provider);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
