/*
 * Shows "study complete" and "study next" buttons for the current lesson resource. The constructor
 * reads the course, the resource, its stored finished flag (from lesson data or a download task's
 * JSON extra data) and the offline flag, and onBindView picks the starting buttons from these.
 * Marking complete sets the finish flag on the StudyProgressPlugin registered as
 * "@+id/video_study_progress", so the report sent at app destroy counts the resource as done. The
 * complete button is then either disabled or replaced by the next button. The next button opens
 * the following resource when it exists and has lesson data.
 */
package com.nd.android.lesson.view.plugin.video;

import android.os.Bundle;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.plugin.NextResourceHelper;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFinishContinuePlugin extends VideoPlugin implements View.OnClickListener{


    View mBtnStudyComplete;
    View mBtnStudyNext;
    PlatformCourseInfo courseInfo;
    PlatformResource resource;
    boolean isOffline;
    /**
     * 1 when the resource was already finished; stays 0 if neither source supplies a value.
     */
    int isFinished;


    public VideoFinishContinuePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        Bundle bundle = getVideoPlayer().getExtras();
        if (bundle.containsKey(PlatformResource.class.getSimpleName())
                && bundle.containsKey(PlatformCourseInfo.class.getSimpleName())) {

            this.courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());

            this.resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());

            LessonResource lessonResource = (LessonResource) this.resource.getExData().
                    get(LessonResource.TAG, LessonResource.class);

            if(lessonResource!=null){
                isFinished =lessonResource.getIsFinished();

            }else{
                final DownloadTask task = DownloadHelper.findTask(resource.getType(), resource.getResourceId());
                // Only the first repository's extra data is read; a JSON error is printed and
                // leaves isFinished at 0.
                if (task != null && task.getRepositories() != null && !task.getRepositories().isEmpty()) {
                    try {
                        String extraData = task.getRepositories().get(0).getExtraData();
                        JSONObject jsonObject = new JSONObject(extraData);
                        isFinished = jsonObject.getInt("IS_FINISHED");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        isOffline = getVideoPlayer().getExtras().containsKey("repoExtraDataDownloadTaskId");
    }


    @Override
    public void onBindView(View inflatedView) {
        super.onBindView(inflatedView);
        mBtnStudyComplete = inflatedView.findViewById(R.id.btn_study_complete);
        mBtnStudyNext = inflatedView.findViewById(R.id.btn_study_next);
        if (resource != null) {
            // An already finished resource with a following resource, played online, goes straight
            // to the next button. Otherwise the complete button stays and is enabled only while
            // the resource is unfinished. With a null resource, neither branch runs.
            if (isFinished == 1 && !NextResourceHelper.isLastResource(resource) && !isOffline) {
                mBtnStudyComplete.setVisibility(View.GONE);
                mBtnStudyNext.setVisibility(View.VISIBLE);
            } else {
                mBtnStudyComplete.setEnabled(isFinished == 0);
            }
        }

        mBtnStudyComplete.setOnClickListener(this);
        mBtnStudyNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnStudyComplete) {
            // Looked up by entry id and cast, so that id must map to a StudyProgressPlugin
            // instance.
            StudyProgressPlugin plugin = (StudyProgressPlugin) getPluginContext().getPluginManager().getPlugin("@+id/video_study_progress");
            if (plugin != null) {
                plugin.setFinish(true);
            }
            // With no next step available (offline or last resource), the complete button is
            // disabled in place instead of being swapped.
            if (isOffline || NextResourceHelper.isLastResource(resource)) {
                mBtnStudyComplete.setEnabled(false);
            } else {
                mBtnStudyComplete.setVisibility(View.GONE);
                mBtnStudyNext.setVisibility(View.VISIBLE);

            }
        } else if (view == mBtnStudyNext) {
            PlatformResource nextResource = NextResourceHelper.getNextPlatformResource(resource);
            // A missing next resource or missing lesson data makes this click do nothing.
            LessonResource lessonResource = nextResource != null
                    ? (LessonResource) nextResource.getExData().get(LessonResource.TAG) : null;
            if (nextResource != null&&lessonResource!=null) {
                NextResourceHelper.openNextResource(getContext(),getVideoPlayer().getFragmentManager(),courseInfo,resource,nextResource,lessonResource,isOffline);
            }
        }
    }
}
