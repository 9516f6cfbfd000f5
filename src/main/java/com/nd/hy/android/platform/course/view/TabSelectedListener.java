/*
 * Keeps the tab strip, the study expander and the view pager in step. On selection it looks up the
 * tab item at the same position in the adapter's list, tells the expander, and then moves the
 * pager to that page; unselect and reselect are ignored.
 */
package com.nd.hy.android.platform.course.view;

import android.support.design.widget.TabLayout;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;

/**
 * Tab状态监听器
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final CourseStudyActivity activity;

    TabSelectedListener(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        StudyTabItem item = activity.mTabPagerAdapter.getTabItems().get(tab.getPosition());
        activity.mCourseStudyExpander.onTabSelected(item);
        activity.mViewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //ignore
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        //ignore
    }
}
