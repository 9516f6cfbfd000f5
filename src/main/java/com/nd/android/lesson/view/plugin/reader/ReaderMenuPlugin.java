/*
 * Opens the resource menu dialog when the plugin's root view is clicked. The constructor keeps the
 * course info from the reader player's extras, but only when both resource and course entries are
 * present, and it records whether the reader runs offline. ResourceMenuDialogFactory reads both
 * fields when it builds the dialog.
 */
package com.nd.android.lesson.view.plugin.reader;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

public class ReaderMenuPlugin extends ReaderPlugin implements View.OnClickListener {

    PlatformCourseInfo courseInfo;
    boolean isOffline;


    public ReaderMenuPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

        Bundle args = getReaderPlayer().getExtras();
        if (args.containsKey(PlatformResource.class.getSimpleName()) && args.containsKey(PlatformCourseInfo.class.getSimpleName())) {
            courseInfo = (PlatformCourseInfo) args.getSerializable(PlatformCourseInfo.class.getSimpleName());

        }
        // Offline is detected the same way as in the finish plugin: a download task id in the
        // plugin arguments.
        isOffline = getArguments().containsKey("repoExtraDataDownloadTaskId");

    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click on the root view opens the menu; the factory builds the fragment from the
        // current resource and the fields set in the constructor.
        DialogHelper.showDialog(getReaderPlayer().getFragmentManager(), new ResourceMenuDialogFactory(this),
                "ResourceMenuDialogFragment");
    }


}
