/*
 * Makes the plugin's whole view a button that opens the resource menu dialog. The constructor
 * saves the course info, but only when both the resource and course keys are in the player's
 * extras, and it also saves the offline flag. ResourceMenuFactory reads these package-level fields
 * together with the current resource when it builds the dialog.
 */
package com.nd.android.lesson.view.plugin.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

public class VideoMenuPlugin extends VideoPlugin implements View.OnClickListener {

    PlatformCourseInfo courseInfo;
    boolean isOffline;

    public VideoMenuPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        Bundle bundle = getVideoPlayer().getExtras();
        if (bundle.containsKey(PlatformResource.class.getSimpleName())
                && bundle.containsKey(PlatformCourseInfo.class.getSimpleName())) {

            this.courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());

        }
        isOffline = getVideoPlayer().getExtras().containsKey("repoExtraDataDownloadTaskId");

    }

    @Override
    public void onBindView(View inflatedView) {
        super.onBindView(inflatedView);
        inflatedView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The tag "ResourceMenuDialogFragment" identifies the dialog within the player's fragment
        // manager.
        DialogHelper.showDialog(getVideoPlayer().getFragmentManager(), new ResourceMenuFactory(this), "ResourceMenuDialogFragment");

    }
}
