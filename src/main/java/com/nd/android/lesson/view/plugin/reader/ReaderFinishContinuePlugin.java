/*
 * Shows either a "complete" button or a "next" button for the resource open in the reader. The
 * constructor reads the resource and course from the reader player's extras. It takes the finish
 * status from the LessonResource extension data, or failing that from the JSON extra data of the
 * download task's first repository. onBindView picks which button to show. A click on "complete"
 * marks the resource finished through StudyProgressPlugin, and a click on "next" opens the
 * following resource via NextResourceHelper.
 */
package com.nd.android.lesson.view.plugin.reader;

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
import com.nd.hy.android.reader.plugins.ReaderPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderFinishContinuePlugin extends ReaderPlugin implements View.OnClickListener {


    View mBtnStudyNext;
    View mBtnStudyComplete;

    PlatformResource resource;
    PlatformCourseInfo courseInfo;
    //资源的完成状态
    int isFinished;
    /**
     * Set once the complete button is pressed and never cleared for the life of the plugin.
     */
    boolean isClickComplete;
    //是否是离线状态
    boolean isOffline;

    public ReaderFinishContinuePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

        Bundle args = getReaderPlayer().getExtras();
        if (args.containsKey(PlatformResource.class.getSimpleName()) && args.containsKey(PlatformCourseInfo.class.getSimpleName())) {
            courseInfo = (PlatformCourseInfo) args.getSerializable(PlatformCourseInfo.class.getSimpleName());
            resource = (PlatformResource) args.getSerializable(PlatformResource.class.getSimpleName());
            LessonResource lessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG, LessonResource.class);

            if(lessonResource != null) {
                isFinished = lessonResource.getIsFinished();
            } else {
                // Fallback when no LessonResource is attached: the status comes from the
                // IS_FINISHED key in the first repository's extra data.
                DownloadTask task = DownloadHelper.findTask(resource.getType(), resource.getResourceId());
                try {
                    String extra = task.getRepositories().get(0).getExtraData();
                    JSONObject jsonObject = new JSONObject(extra);
                    // On a JSON error isFinished keeps its default 0, which onBindView treats as
                    // not finished.
                    isFinished = jsonObject.getInt("IS_FINISHED");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // Offline is inferred from a download task id being present in the plugin arguments.
        isOffline = getArguments().containsKey("repoExtraDataDownloadTaskId");
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        mBtnStudyComplete = rootView.findViewById(R.id.btn_study_complete);
        mBtnStudyNext = rootView.findViewById(R.id.btn_study_next);

        if (resource != null) {
            // The complete button stays when the resource is unfinished, is the last one, or the
            // reader is offline; otherwise the next button replaces it. Example: isFinished 1, not
            // last, online gives the next button.
            if ((!isClickComplete && isFinished != 1) || NextResourceHelper.isLastResource(resource) || isOffline) {
                if (isClickComplete) {
                    mBtnStudyComplete.setEnabled(false);
                } else {
                    // Enabled only when isFinished is exactly 0, so an already finished last or
                    // offline resource shows a disabled button.
                    mBtnStudyComplete.setEnabled(isFinished == 0 ? true : false);
                }
            } else {
                mBtnStudyComplete.setVisibility(View.GONE);
                mBtnStudyNext.setVisibility(View.VISIBLE);
            }
        }

        mBtnStudyComplete.setOnClickListener(this);
        mBtnStudyNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v ==  mBtnStudyComplete) {
            isClickComplete = true;
            // The progress plugin is looked up by its entry id; setting its flag makes it report
            // the resource as finished when the reader app is destroyed.
            StudyProgressPlugin studyProgressPlugin = (StudyProgressPlugin) getPluginContext().getPluginManager().getPlugin("" +
                    "@+id/reader_study_progress");
            if (studyProgressPlugin != null) {
                studyProgressPlugin.setFinish(true);
            }
            // With no next resource to move to, or when offline, the button is only disabled;
            // otherwise it is swapped for the next button.
            if (isOffline || NextResourceHelper.isLastResource(resource)) {
                mBtnStudyComplete.setEnabled(false);
            } else {
                mBtnStudyComplete.setVisibility(View.GONE);
                mBtnStudyNext.setVisibility(View.VISIBLE);
            }
        } else if (v == mBtnStudyNext) {
            PlatformResource nextResource = NextResourceHelper.getNextPlatformResource(resource);

            // Both the next resource and its LessonResource data are needed; if either is missing
            // the click does nothing.
            LessonResource nextLessonResource = nextResource == null ? null : (LessonResource) nextResource.getExData().get(LessonResource.TAG);

            if (nextResource != null && nextLessonResource != null) {
                NextResourceHelper.openNextResource(getContext(), getReaderPlayer().getFragmentManager(), courseInfo,
                        resource, nextResource, nextLessonResource, isOffline);
            }
        }
    }
}
