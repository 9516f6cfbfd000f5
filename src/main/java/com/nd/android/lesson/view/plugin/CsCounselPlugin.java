/*
 * Course-study page plugin with a counsel button and a download button. The counsel button's
 * visibility follows the online config param "CourseDetailsHasOpenCounsel". Tapping counsel opens
 * a chat about the course and logs an analytics event. Tapping download opens
 * CourseDownloadActivity for the course and clears a one-time red-dot prompt. The plugin hides
 * while certain resources are open and shows again when they close or when the player leaves full
 * screen.
 */
package com.nd.android.lesson.view.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.offline.ChatHelper;
import com.nd.android.lesson.view.activity.CourseDownloadActivity;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.umengtool.analytics.OnlineConfigAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CsCounselPlugin extends AbsCsPlugin implements View.OnClickListener {
    private ImageButton mIbCounsel;
    private ImageButton mIbDownload;
    private ImageView mIvRedDot;
    /**
     * Prompt key passed to AssistUtils. The red dot shows while this prompt is enabled.
     */
    private String offLineCourseSpCacheName = "off_line_course_sp_name";

    public CsCounselPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    public void onCreated() {
        super.onCreated();
        mIbCounsel = ((ImageButton) findViewById(R.id.ib_counsel));
        mIbDownload = ((ImageButton) findViewById(R.id.ib_download));
        mIvRedDot = ((ImageView) findViewById(R.id.iv_red_dot));

      // Only the exact values "off" and "on" change anything. Any other value, including null,
      // leaves the button's layout visibility as it is and attaches no click listener.
      if ("off".equals(OnlineConfigAgent.getInstance(this.getContext()).getConfigParam("CourseDetailsHasOpenCounsel"))) {
        mIbCounsel.setVisibility(View.GONE);
      }
      else if ("on".equals(OnlineConfigAgent.getInstance(this.getContext()).getConfigParam("CourseDetailsHasOpenCounsel"))) {
        mIbCounsel.setVisibility(View.VISIBLE);
        mIbCounsel.setOnClickListener(this);
      }
        if (AssistUtils.isPromptEnabled(this.getContext(), offLineCourseSpCacheName)){
            mIvRedDot.setVisibility(View.VISIBLE);
        }
        else{
            mIvRedDot.setVisibility(View.GONE);
        }
        mIbDownload.setOnClickListener(this);
    }

    public void onClick(View view) {
      if (view.getId() == R.id.ib_counsel) {
        // The same text, the page label followed by the course title, both opens the chat and is
        // sent as a timed message tagged with the course ID.
        ChatHelper.startChat(this.getContext().getString(R.string.course_study_page)
            + getExpander().getCourseInfo().getTitle());
        ChatHelper.sendMessageWithTime(
            this.getContext(),
            this.getContext().getString(R.string.course_study_page)
                + getExpander().getCourseInfo().getTitle(), Long
                .valueOf(getExpander().getCourseInfo().getCourseId()).longValue());
                HashMap map = new HashMap();
                map.put("from", "courseStudyPage");
                MobclickAgent.onEvent(this.getContext(), "COUNCEL_CLICK", map);
      }
      else if (view.getId() == R.id.ib_download) {
                Intent intent = new Intent(this.getContext(), CourseDownloadActivity.class);
        // The CourseInfo comes from the course info's extra data under CourseInfo.TAG and is
        // passed to the download screen as it is.
        intent.putExtra("COURSE_INFO", (CourseInfo) getExpander()
            .getCourseInfo().getExData().get(CourseInfo.TAG));
                intent.putExtra("OFFLINE_FROM_COURSE_STUDY", true);
                this.getContext().startActivity(intent);

                MobclickAgent.onEvent(this.getContext(), "COURSE_STUDY_DOWNLOAD_CLICK");
                // disablePrompt runs only for a tap made while the dot is showing, so later taps
                // skip it.
                if(mIvRedDot.getVisibility() == View.VISIBLE){
                    mIvRedDot.setVisibility(View.GONE);
                    AssistUtils.disablePrompt(this.getContext(), offLineCourseSpCacheName);
                }
      }
    }

    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        if (action == OnResourceListener.Action.OPEN) {
            // Hides for any opened resource except LIVE ones and VIDEO ones whose extra data has a
            // "gensee_record" key. A VIDEO without that key hides the plugin; a VIDEO with the key
            // keeps it visible.
            if ((resource.getType() != ResourceType.LIVE) &&((resource.getType() != ResourceType.VIDEO) || (!resource.getExData().containsKey("gensee_record")))
                    ) {
                hide();
            }
        }
        return super.onBeforeResourceAction(action, resource);
    }

    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        if (action == OnResourceListener.Action.CLOSE) {
            // Uses the same test as on open, so the plugin reappears for exactly the resource
            // types that hid it.
            if ((resource.getType() != ResourceType.LIVE)
                    && ((resource.getType() != ResourceType.VIDEO) || (!resource.getExData().containsKey("gensee_record")))
                    ){
                show();
            }
        }
        super.onResourceAction(action, resource);
    }
    public void onPlayerScreenSizeChanged(boolean fullScreen) {
        super.onPlayerScreenSizeChanged(fullScreen);
        // Leaving full screen always shows the plugin, even if a resource that hid it is still
        // open.
        if(!fullScreen){
            show();
        }
    }
}
