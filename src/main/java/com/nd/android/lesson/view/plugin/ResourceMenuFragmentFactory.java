/*
 * Lets DialogHelper build the resource menu dialog for a given resource and course, with the
 * open-directly flag. It is shown when the next resource cannot be opened while offline.
 */
package com.nd.android.lesson.view.plugin;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

        final class ResourceMenuFragmentFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    final PlatformResource resource;
    final PlatformCourseInfo info;
    final boolean openDirectly;

    ResourceMenuFragmentFactory(PlatformResource resource, PlatformCourseInfo info, boolean openDirectly) {
        this.resource = resource;
        this.info = info;
        this.openDirectly = openDirectly;
    }

    @Override
    public DialogFragment create() {
        // Each call builds a new dialog from the values fixed at construction, with null as the
        // first argument.
        return ResourceMenuDialogFragment.newInstance(null, resource, info, openDirectly);
    }
}
