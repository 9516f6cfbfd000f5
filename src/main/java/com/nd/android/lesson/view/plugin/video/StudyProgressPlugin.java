/*
 * Tracks how far a lesson resource has been watched and reports it when the app is destroyed. The
 * constructor loads saved progress from the lesson data in the resource's extra data. When that is
 * absent, it reads the JSON extra data of the first repository of a matching download task
 * instead. Position callbacks keep the highest non-zero playback time, and finish callbacks or
 * setFinish (called by VideoFinishContinuePlugin) mark completion. onAppDestroy sends the merged
 * result through StudyProgressHelper.
 */
package com.nd.android.lesson.view.plugin.video;

import android.os.Bundle;

import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.plugin.StudyProgressHelper;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyProgressPlugin extends VideoPlugin{

    PlatformCourseInfo courseInfo;
    PlatformResource resource;


    long mainId;
    /**
     * -1 means no position has been seen yet, which stops onAppDestroy from reporting.
     */
    long current = -1;
    /**
     * Previously saved point in seconds, the same unit as current / 1000, so the report never
     * moves backward.
     */
    long currentPoint;
    int resourceType;
    int isFinished;
    long duration;
    boolean isFinish;


    public StudyProgressPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        Bundle bundle = getVideoPlayer().getExtras();
        if (bundle.containsKey(PlatformResource.class.getSimpleName())
                && bundle.containsKey(PlatformCourseInfo.class.getSimpleName())) {

            this.courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());

            this.resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());

            // Online resources carry their progress in lesson data; downloaded ones fall back to
            // the task's stored JSON.
            LessonResource lessonResource = (LessonResource) this.resource.getExData().
                    get(LessonResource.TAG, LessonResource.class);

            if(lessonResource!=null){
                mainId = lessonResource.getMainId();
                currentPoint = lessonResource.getCurrentPoint();
                resourceType = lessonResource.getResourceType();
                isFinish = (lessonResource.getIsFinished() == 1);
                duration = lessonResource.getDuration();
            }else{
                final DownloadTask task = DownloadHelper.findTask(resource.getType(), resource.getResourceId());
                if (task != null && !task.getRepositories().isEmpty()) {
                    String extraData = task.getRepositories().get(0).getExtraData();
                    try {
                        JSONObject jsonObject = new JSONObject(extraData);
                        // A missing or malformed key throws JSONException, which is only printed;
                        // fields read before it keep their values and the rest stay at their
                        // defaults.
                        mainId = jsonObject.getLong("MAIN_ID");
                        currentPoint = jsonObject.getLong("CURRENT_POINT");
                        resourceType = jsonObject.getInt("RESOURCE_TYPE");
                        isFinished = jsonObject.getInt("IS_FINISHED");
                        duration = jsonObject.getLong("DURATION");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        }

    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        long time = getTime();
        // Keeping the maximum means seeking backward never lowers the reported position; a time of
        // zero is ignored.
        if (time != 0 && time > current) {
            current = time;
        }

    }

    @Override
    public void onVideoFinish(VideoState postState) {
        super.onVideoFinish(postState);
        if (postState == VideoState.Finish) {
            isFinish = true;
        }
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Nothing is sent if no position was seen, no main id was loaded, or course info is
        // missing.
        if(current != -1 && mainId != 0 && courseInfo != null){
            // watched position (ms) reached 80% of the duration (s)
            if (current >= duration * 800) {
                // For a 300 s duration the threshold is 240000 ms of watched position.
                isFinish = true;
            }

            // Reports the larger of the saved point and the watched seconds; for example, saved 50
            // and watched 42300 ms gives 50. The finished value is 1 if either this session or the
            // stored IS_FINISHED says so.
            StudyProgressHelper.INSTANCE.updateStudyProgress(Long.valueOf(courseInfo.getCourseId())
                    , resourceType, mainId,resource.getTitle(),Math.max(currentPoint, current / 1000), isFinish || isFinished == 1 ? 1 : 0
                    ,Long.valueOf(resource.getResourceId()));
        }

    }


}
