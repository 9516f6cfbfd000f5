/*
 * Handles clicks on the reminder shown when the next resource is not bought. The left button
 * closes the reminder and shows the resource menu again for the previous resource, through a retry
 * factory that reads this callback's fields. The right button opens the purchase page for the next
 * resource's catalog, then closes the reminder.
 */
package com.nd.android.lesson.view.plugin;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.android.lesson.model.LessonResource;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

        final class ResourceMenuCallback implements CommonDialogFragment.ClickCallback {
    final CommonDialogFragment fragment;
    final FragmentManager fragmentManager;
    final PlatformResource resource;
    final PlatformCourseInfo info;
    final boolean openDirectly;
    final LessonResource lessonResource;
    final Context context;

    ResourceMenuCallback(CommonDialogFragment fragment, FragmentManager fragmentManager, PlatformResource resource, PlatformCourseInfo info, boolean openDirectly, LessonResource lessonResource, Context context) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.resource = resource;
        this.info = info;
        this.openDirectly = openDirectly;
        this.lessonResource = lessonResource;
        this.context = context;
    }

    @Override
    public void onLeftBtnCallBack() {
        fragment.dismiss();
        // The retry factory reads resource, info and openDirectly from this callback when the menu
        // dialog is created.
        DialogHelper.showDialog(fragmentManager, new ResourceMenuRetryFactory(this), "ResourceMenuDialogFragment");
    }

    @Override
    public void onRightBtnCallBack() {
        // The catalog id of the unbought lesson resource tells the purchase page which chapter to
        // offer.
        long catalogId = lessonResource.getCatalogId();
        NextResourceHelper.openCourseBuyPage(context, catalogId);
        fragment.dismiss();
    }
}
