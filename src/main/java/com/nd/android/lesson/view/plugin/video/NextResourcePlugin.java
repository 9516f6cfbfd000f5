/*
 * Shows an end-of-video panel with a replay button and a next-resource button, built from the
 * course and resource stored in the player's extras. The constructor reads the course info, the
 * current resource and an offline flag, which is set when the "repoExtraDataDownloadTaskId" extra
 * is present. onBindView then hides the next button, labels it with the next title, or labels it
 * as a purchase prompt. onTryPlay shows the panel when a non-user play attempt lands near the end,
 * and each button click hides it again.
 */
package com.nd.android.lesson.view.plugin.video;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.plugin.NextResourceHelper;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.VideoRetryListener;
import com.nd.hy.android.video.core.model.Video;

import java.util.concurrent.TimeUnit;

public class NextResourcePlugin extends VideoPlugin implements View.OnClickListener,VideoRetryListener {

    private Button mBtnNext;

    private View mBtnReplay;
    PlatformCourseInfo courseInfo;
    PlatformResource resource;
    PlatformResource nextResource;
    boolean isOffline;
    LessonResource lessonResource;

    public NextResourcePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

        Bundle bundle = getVideoPlayer().getExtras();
        // Both keys must be present; otherwise courseInfo and resource stay null.
        if (bundle.containsKey(PlatformResource.class.getSimpleName())
                && bundle.containsKey(PlatformCourseInfo.class.getSimpleName())) {

            this.courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());

            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());

        }
        isOffline = getVideoPlayer().getExtras().containsKey("repoExtraDataDownloadTaskId");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hide();
    }

    @Override
    public void onBindView(View inflatedView) {
        super.onBindView(inflatedView);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnReplay = findViewById(R.id.btn_replay);

        // Offline playback and the last resource never get a next button.
        if (isOffline || NextResourceHelper.isLastResource(resource)) {
            mBtnNext.setVisibility(View.GONE);
        }else {

            nextResource = NextResourceHelper.getNextPlatformResource(resource);
            if(nextResource != null){
                // The lesson data held in the next resource's extra data decides the label;
                // without it the button is hidden.
                lessonResource = (LessonResource) nextResource.getExData().
                        get(LessonResource.TAG);
                if (lessonResource!= null) {
                    if(lessonResource.isHasBuy()) {
                        // Purchased resources show the formatted next title; unpurchased ones show
                        // the buy-more text, which onClick later matches to pick the purchase
                        // page.
                        mBtnNext.setText(String.format(FrameContext.getString(R.string.next_resource_with_title), lessonResource.getTitle()));
                    }else{
                        mBtnNext.setText(R.string.next_resource_with_buy_more);
                    }
                }else{
                    mBtnNext.setVisibility(View.GONE);
                }
            }else{
                mBtnNext.setVisibility(View.GONE);
            }



        }
        mBtnNext.setOnClickListener(this);
        mBtnReplay.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        if (v == mBtnNext) {
            // The action depends on comparing the button's current label with the buy-more string,
            // so this must stay identical to the text set in onBindView.
            if(mBtnNext.getText().toString().equals(FrameContext.getString(R.string.next_resource_with_buy_more))){
                NextResourceHelper.openCourseBuyPage(getContext(),lessonResource.getCatalogId());
            }else{
                NextResourceHelper.openNextResource(getContext(),getVideoPlayer().getFragmentManager(),courseInfo,resource,nextResource,lessonResource,isOffline);
            }

            hide();
        } else {
            // A last position within one second of the length counts as the end, so replay starts
            // from 0: 119400 ms on a 120000 ms video restarts, while 60000 ms resumes there.
            if (Math.abs(getVideo().getLastPosition()-getVideo().getLength()) <= 1000) {
                replay(0);
            } else {
                replay(getVideo().getLastPosition());
            }
            hide();
        }
    }

    public boolean onBeforeTryPlay(Video video, long position) {
        return false;
    }

    /**
     * Shows the panel only for a player-initiated try-play within 2000 ms of the duration; on a
     * 120000 ms video, position 118500 qualifies and 117000 does not. PlayCtrlPlugin applies the
     * opposite test.
     */
    @Override
    public void onTryPlay(com.nd.hy.android.video.core.model.Video video, long position, boolean fromUser) {
        //手势快进和拖动seekbar时不展开该效果


        if (!fromUser && Math.abs(getVideoPlayer().getDuration() - position) <= TimeUnit.SECONDS.toMillis(2)) {
            show();
        }

    }
}
