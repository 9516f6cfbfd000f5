/*
 * Plays a downloaded resource offline. beforeCreate reads the task id, scale type and fit-width
 * flag from the intent extras and loads the download task. It then reads the resource type from
 * the first repository's JSON extra data to choose the screen orientation, and hides the system
 * UI. afterCreate finds the CoursePlayer and configures it from the same task. While alive, the
 * activity registers itself in CoursePlayerManager.activePlayer, which onDestroy clears.
 */
package com.nd.hy.android.platform.course.view.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.nd.hy.android.download.core.data.dao.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.util.SystemUiHelper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CoursePlayerActivity extends BaseCourseActivity implements PlayerView {

    private CoursePlayer player;
    private ScaleType scaleType;
    private boolean fitWidth;
    /**
     * isFullScreen reports this flag. Nothing in this class changes it, so it stays true unless a
     * subclass sets it.
     */
    protected boolean canExit = true;

    private long taskId;
    private DownloadTask downloadTask;

    private ResourceType resourceType;


    @Override
    protected int getLayoutId() {
        return R.layout.plt_course_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // If beforeCreate could not load the task, the player is never set up.
        if (downloadTask == null) {
            return;
        }
        initPlayer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 不保存 fragment 状态
        outState.putParcelable("android:support:fragments", null);

    }

    private void setupPlayer() {
        // The first repository's extra data is a JSON string, so setupPlayer needs at least one
        // repository.
        String extraData = downloadTask.getRepositories().get(0).getExtraData();
        // Releases any earlier player state before configuring it again.
        player.releasePlayer();

        player.setActivity(this);
        player.setResourceType(resourceType);

        try {
            // The course info is stored as a serialized string under
            // "repoExtraDataPlatformCourseInfo" and is parsed a second time with the download
            // helper's object mapper.
            JSONObject obj = new JSONObject(extraData);
            String repoExtraDataPlatformCourseInfoStr = obj.getString("repoExtraDataPlatformCourseInfo");
            PlatformCourseInfo repoExtraDataPlatformCourseInfo = DownloadHelper.getObjectMapper().readValue(repoExtraDataPlatformCourseInfoStr, PlatformCourseInfo.class);
            player.setCover(repoExtraDataPlatformCourseInfo.getImageUrl());

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Options are set first, then openPlayer, then applyPlayerOptions, and only then is the
        // resource opened through a provider that wraps the download task.
        player.setOffline(true);
        player.setScaleType(scaleType);
        player.setReaderFitWidth(fitWidth);
        player.openPlayer();
        player.applyPlayerOptions();
        player.openResource(new ResourceProvider(downloadTask));

    }


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);

        // All three values come from the intent extras, which are dereferenced without a null
        // check.
        scaleType = (ScaleType)getIntent().getExtras().getSerializable("scaleType");
        taskId = getIntent().getExtras().getLong("downloadTaskId");
        fitWidth = getIntent().getExtras().getBoolean("fitWidth");

        downloadTask = DownloadTaskDao.getTask(taskId);

        if (downloadTask == null) {
            Log.e("CoursePlayerActivity", "download task not found");
            finish();
        }

        // 按资源类型设置屏幕方向
        try {
            // Reads the same JSON under "repoExtraDataPlatformResource"; the parsed resource type
            // is kept for setupPlayer.
            String extraData = downloadTask.getRepositories().get(0).getExtraData();
            String repoExtraDataPlatformResource = new JSONObject(extraData).getString("repoExtraDataPlatformResource");
            PlatformResource repoExtraDataPlatformResourceObject = DownloadHelper.getObjectMapper().readValue(repoExtraDataPlatformResource, PlatformResource.class);
            resourceType = repoExtraDataPlatformResourceObject.getType();
            // Video is held in landscape, following the sensor between the two landscape sides;
            // other types follow the sensor freely.
            if (resourceType == ResourceType.VIDEO) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } catch (Exception e) {
            // If the resource cannot be read or parsed, the activity finishes.
            e.printStackTrace();
            Log.e("CoursePlayerActivity", "download task PlatformResource not found");
            finish();
        }
        SystemUiHelper.hideSystemUi(this);

    }

    private void initPlayer() {

        // A weak reference, so the manager's static field does not keep the activity alive. It is
        // set before the player is configured.
        CoursePlayerManager.activePlayer = new WeakReference<>(this);

        player = (CoursePlayer) findViewById(R.id.cp_course_player);
        setupPlayer();

    }

    @Override
    public void updateLayout(boolean isFullScreen, boolean lowStorage) {

        // This activity has no small mode, so leaving full screen stops playback instead.
        if (!isFullScreen) {
            stopPlayback();
        }
    }

    @Override
    public void updateArguments(Bundle args) {

    }

    @Override
    public void stopPlayback() {
        if (player != null) {
            player.releasePlayer();
            // Setting the field to null makes later calls, from back presses or layout updates,
            // skip the release.
            player = null;
        }
    }

    @Override
    public Activity getHostActivity() {
        return CoursePlayerActivity.this;
    }

    @Override
    public boolean isFullScreen() {
        // The canExit flag serves as the full-screen state.
        return canExit;
    }

    @Override
    public void dismiss() {

        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only releases the player. It does not call super, so the activity is not finished
        // here.
        stopPlayback();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the registration on every destroy.
        CoursePlayerManager.activePlayer = null;
    }
}
