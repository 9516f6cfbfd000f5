/*
 * Rx callback that receives the course's root catalog and rearranges the study screen around it.
 * handleCatalog stores the catalog on the activity and then either switches to single-resource
 * mode or rebuilds the tab pages. In both cases it ends by handing the catalog to the activity's
 * update hook.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;

import com.nd.hy.android.platform.course.view.model.PlatformCatalog;

import rx.functions.Action1;

/**
 * 目录列表数据刷新Action
 */
class CatalogAction implements Action1<Object> {

    final CourseStudyActivity activity;

    CatalogAction(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object catalog) {
        // A value that is not a PlatformCatalog fails here with ClassCastException before any
        // activity state changes.
        handleCatalog((PlatformCatalog) catalog);
    }

    /**
     * 处理返回的目录
     */
    public void handleCatalog(PlatformCatalog rootCatalog) {
        Log.d("CourseStudy", "catch new PlatformCatalog");
        activity.mRootCatalog = rootCatalog;

        boolean isSingleResource = activity.isSingleResource(rootCatalog);

        // In single-resource mode the pager adapter, tabs and title are left untouched.
        if (isSingleResource) {
            activity.mIsSingleResMode = true;
            activity.setAppBarLayoutShrinkable(false);
        } else {
            activity.mIsSingleResMode = false;
            activity.setAppBarLayoutShrinkable(true);

            activity.mTabPagerAdapter.setTabItems(activity.mStudyTabItems);
            activity.mTabPagerAdapter.notifyDataSetChanged();

            // Rebinding after notifyDataSetChanged lets the TabLayout rebuild its tabs from the
            // adapter's new item list.
            activity.mTabs.setupWithViewPager(activity.mViewpager);

            activity.setupTitle();
        }

        activity.onCatalogUpdate(rootCatalog);

    }
}
