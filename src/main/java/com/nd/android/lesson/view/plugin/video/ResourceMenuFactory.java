/*
 * Builds the resource menu dialog for VideoMenuPlugin, which passes it to DialogHelper.showDialog;
 * the dialog gets the current resource from the player's extras plus the plugin's course info and
 * offline flag.
 */
package com.nd.android.lesson.view.plugin.video;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

class ResourceMenuFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final VideoMenuPlugin plugin;

    ResourceMenuFactory(VideoMenuPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public DialogFragment create() {
        return ResourceMenuDialogFragment.newInstance(null, (PlatformResource) plugin.getVideoPlayer().getExtras().get(PlatformResource.class.getSimpleName()), plugin.courseInfo,plugin.isOffline);

    }
}
