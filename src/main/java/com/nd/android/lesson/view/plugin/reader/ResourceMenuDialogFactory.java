/*
 * Builds the resource menu dialog for ReaderMenuPlugin, taking the current resource from the
 * reader player's extras at creation time and the course info and offline flag from the plugin's
 * fields.
 */
package com.nd.android.lesson.view.plugin.reader;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

class ResourceMenuDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final ReaderMenuPlugin plugin;

    ResourceMenuDialogFactory(ReaderMenuPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public DialogFragment create() {
        // The resource is read from the extras on each call; courseInfo is null if the plugin's
        // constructor found no course entry.
        return ResourceMenuDialogFragment.newInstance(null,
                (PlatformResource) plugin.getReaderPlayer().getExtras()
                        .get(PlatformResource.class.getSimpleName()), plugin.courseInfo, plugin.isOffline);
    }
}
