/*
 * Static helpers for moving from one course resource to the next. They walk the course catalog,
 * fetched through ExportServiceManager or from local study data, to find the last or the following
 * resource. They also decide how to open that resource. A bought resource is opened by posting an
 * eOnOpenResource event, after checking offline state, download status and, off Wi-Fi, the video
 * setting. An unbought one gets a reminder dialog that leads back to the resource menu or on to
 * the purchase page, whose CoursePayInfo is built from the course info and catalog extra data.
 */
package com.nd.android.lesson.view.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.lesson.R;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.hy.android.commons.bridge.ExportServiceManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.util.List;

public class NextResourceHelper {

    //判断是否是课程目录中的最后资源,true是,false否
    public static boolean isLastResource(PlatformResource platformResource) {
        // The catalog is fetched anew on every call; a null catalog falls through to the error log
        // and returns false.
        PlatformCatalog catalog = (PlatformCatalog) ExportServiceManager.invoke("com.nd.hy.android.platform.course.GetCatalog", new Object[0]);
        if (catalog != null) {
            List<PlatformCatalog> chapters = catalog.getChildren();
            if (chapters != null && !chapters.isEmpty()) {
                // Chapters are scanned from the end, so trailing chapters with no resources are
                // skipped and only the final resource of the last non-empty chapter is compared.
                // For example, with chapters A:[r1,r2] and B:[], the id is compared with r2.
                for (int i = chapters.size() - 1; i >= 0; i--) {
                    List<PlatformResource> resources = chapters.get(i).getPlatformResources();
                    if (resources != null && !resources.isEmpty()) {
                        PlatformResource lastResource = resources.get(resources.size() - 1);
                        return lastResource.getResourceId().equals(platformResource.getResourceId());
                    }
                }
            }
        }
        // Also reached when the catalog exists but every chapter is empty or absent, so this
        // message does not only mean a null catalog.
        Log.e("NextResourceHelper", "method isLastResource -> PlatformCatalog get null");
        return false;
    }

    //获取下一个资源
    public static PlatformResource getNextPlatformResource(PlatformResource platformResource) {
        // Treats all chapters, in order, as one flat list. The resource right after the matching
        // id is returned even if it lies in a later chapter: with A:[r1,r2] and B:[r3], r2 gives
        // r3.
        PlatformCatalog catalog = (PlatformCatalog) ExportServiceManager.invoke("com.nd.hy.android.platform.course.GetCatalog", new Object[0]);
        if (catalog != null) {
            boolean isNext = false;
            for (PlatformCatalog chapter : catalog.getChildren()) {
                List<PlatformResource> resources = chapter.getPlatformResources();
                if (resources != null) {
                    for (PlatformResource resource : chapter.getPlatformResources()) {
                        // Checked before the id comparison so the matched resource itself is never
                        // returned, only the one after it.
                        if (isNext) {
                            return resource;
                        }
                        if (platformResource.getResourceId().equals(resource.getResourceId())) {
                            isNext = true;
                        }
                    }
                }
            }
        }
        // Reached for a null catalog, for a resource that is the last one, and for an id not found
        // in the catalog.
        Log.e("NextResourceHelper", "method getNextPlatformResource -> PlatformCatalog get null");
        return null;
    }

    //获取下一个资源
    public static PlatformResource getNextLessonResource(PlatformResource platformResource, long currentChapterId) {
        // Walks the sub-chapters of the locally stored chapter for currentChapterId instead of the
        // platform catalog. Lesson resource ids are turned into strings so they can be compared
        // with the platform id.
        Chapter chapter = LocalStudyDataHelper.getChapter(currentChapterId);
        if (chapter != null) {
            boolean isNext = false;
            for (Chapter subChapter : chapter.getChapters()) {
                List<LessonResource> lessonResourceList = subChapter.getLessonResources();
                if (lessonResourceList != null) {
                    for (LessonResource resource : lessonResourceList) {
                        if (isNext) {
                            // The found lesson resource is converted to the platform model before
                            // it is returned.
                            return resource.convertToPlatform(0);
                        }
                        if (platformResource.getResourceId().equals(String.valueOf(resource.getResourceId()))) {
                            isNext = true;
                        }
                    }
                }
            }
        }
        // Also logged when the current resource is the last one or is not found, not only when the
        // chapter is missing.
        Log.e("NextResourceHelper", "method getNextPlatformResource -> PlatformCatalog get null");
        return null;
    }

    /**
     * Opens platformResource when nextResource is bought. oldPlatformResource, courseInfo and
     * isOpenDirectly are used only to show the resource menu again, for the old resource, when the
     * new one cannot be opened.
     */
    public static void openNextResource(final Context context, final FragmentManager supportFragmentManager, final PlatformCourseInfo courseInfo, final PlatformResource oldPlatformResource,
                                        final PlatformResource platformResource, LessonResource nextResource, final boolean isOpenDirectly) {
        if (nextResource.isHasBuy()) {
            //判断是否下载
            DownloadTask task = DownloadHelper.findTask(platformResource.getType(), platformResource.getResourceId());
            // Blocks the open only when offline and no completed download exists; a finished
            // download still opens without a network.
            if (!AssistUtils.isNetworkConnected(context) && ((task == null) || (task != null && !task.isCompleted()))) {
                //弹出网络不可用提示框
                SuperToast.create(FrameContext.getContext(), FrameContext.getContext().getString(R.string.no_net_and_no_res), 1500).show();
                DialogHelper.showDialog(supportFragmentManager, new ResourceMenuFragmentFactory(oldPlatformResource, courseInfo, isOpenDirectly), "ResourceMenuDialogFragment");
            } else {
                // A completed download opens right away, without the network permission check.
                if (task != null && task.isCompleted()) {  //已下载
                    EventBus.post("eOnOpenResource", platformResource);

                } else //未下载，则走以下逻辑
                    if (checkVideoPlayPermission(supportFragmentManager, platformResource)) {
                        // Clears any mobile-data allowance granted earlier by the network
                        // warning's continue button before opening online.
                        AssistConfig.mobileNetworkAllowed = false;
                        EventBus.post("eOnOpenResource", platformResource);
                    }
            }
        } else {
            // Unbought case: the left button of this reminder returns to the resource menu, and
            // the right button opens the purchase page for the next resource's catalog.
            final CommonDialogFragment fragment = CommonDialogFragment.newInstance(FrameContext.getString(R.string.reminder),
                    FrameContext.getString(R.string.next_resource_is_not_buy), FrameContext.getString(R.string.cancel),
                    FrameContext.getString(R.string.open_now));
            fragment.setCallback(new ResourceMenuCallback(fragment, supportFragmentManager, oldPlatformResource, courseInfo, isOpenDirectly, nextResource, context));
            fragment.show(supportFragmentManager, "CommonDialogFragment");
        }
    }

    public static boolean checkVideoPlayPermission(FragmentManager supportFragmentManager, PlatformResource platformResource) {
        // Denied only when not on Wi-Fi and the setting forbids video. The warning dialog is then
        // shown, and the caller must not open the resource, because the dialog's continue button
        // posts the open event itself.
        boolean isPermitted = true;
        SettingInfo settingInfo = SettingCache.getSettingInfo();
        if ((!AssistUtils.isWifiConnected(FrameContext.getContext())) && settingInfo.isAllowSeeVideo() == false) {
            DialogHelper.showDialog(supportFragmentManager, new NetworkWarningFragmentFactory(platformResource), "DOWNLOAD_DIALOG");
            isPermitted = false;
        }
        return isPermitted;
    }

    /**
     * 打开付费页面
     */
    public static void openCourseBuyPage(Context context, long catalogId) {
        // Both course info and catalog come from the platform service. If either one, or its
        // CourseInfo or Chapter extra data, is missing, nothing is opened.
        PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) ExportServiceManager.invoke("com.nd.hy.android.platform.course.GetCourseInfo", new Object[0]);
        PlatformCatalog platformCatalog = (PlatformCatalog) ExportServiceManager.invoke("com.nd.hy.android.platform.course.GetCatalog", new Object[0]);
        if (platformCourseInfo != null && platformCatalog != null) {
            CourseInfo courseInfo = (CourseInfo) platformCourseInfo.getExData().get(CourseInfo.TAG);
            Chapter catalog = (Chapter) platformCatalog.getExData().get(Chapter.TAG);

            if (courseInfo != null && catalog != null) {
                CoursePayInfo info = new CoursePayInfo();
                info.setPriceStrategy(courseInfo.getPriceStrategy());
                info.setType(courseInfo.getType());
                info.setBuyChapterIds(courseInfo.getBuyChapterIds());
                info.setCourseId(courseInfo.getCourseId());
                info.setChapters(catalog.getSimplizeChapterList());
                info.setCourseTitle(courseInfo.getTitle());
                // The cover url comes from the first cover, so the course must have at least one
                // cover.
                info.setCourseUrl(courseInfo.getCovers().get(0).getUrl());
                // The package flag is set only when a price strategy exists; otherwise the
                // CoursePayInfo default stays.
                if (courseInfo.getPriceStrategy() != null) {
                    info.setHasPackage(courseInfo.getPriceStrategy().isHasPackage());
                }
                info.setCurrentBuyId(catalogId);
                // The intent is built with the app context but started from the caller's context,
                // and the pay info travels as a Serializable extra under COURSE_PAY_INFO.
                Intent intent = new Intent(FrameContext.getContext(), CourseBuyActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("COURSE_PAY_INFO", info);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
