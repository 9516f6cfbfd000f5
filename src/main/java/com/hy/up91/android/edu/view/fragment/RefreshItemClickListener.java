/*
 * Routes clicks on RefreshQuestionFragment's entries by view id. Entries open the race page
 * through ContainerActivity, start smart exercise, open the paper page or load the course
 * schedule. For the left, right and jump entries, the target depends on Config.PACKAGE_ID or the
 * current course. Unknown ids do nothing.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.hy.up91.android.edu.view.activity.ContainerActivity;
import com.hy.up91.android.edu.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p137.R;
import com.umeng.analytics.MobclickAgent;

class RefreshItemClickListener implements ItemClickListener {

    final RefreshQuestionFragment fragment;

    RefreshItemClickListener(RefreshQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int viewId) {
        if (R.id.rl_live_root == viewId) {
            // The live click is logged to analytics before the schedule loads.
            MobclickAgent.onEvent(fragment.getActivity(), "REFRESH_LIVE_CLICK");
            fragment.loadCourseSchedule();
        } else if (R.id.ll_left == viewId) {
            // Packages p17, p18, p12, p138 and p141 send the left entry to the race page; every
            // other package starts smart exercise.
            if ("p17".equals(Config.PACKAGE_ID) || "p18".equals(Config.PACKAGE_ID)
                    || "p12".equals(Config.PACKAGE_ID) || "p138".equals(Config.PACKAGE_ID)
                    || "p141".equals(Config.PACKAGE_ID)) {
                ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.RaceFragment, null);
            } else {
                fragment.startSmartExercise();
            }
        } else if (R.id.ll_right == viewId) {
            // Packages p137 and p136 send the right entry to the race page; every other package
            // opens the paper page.
            if ("p137".equals(Config.PACKAGE_ID) || "p136".equals(Config.PACKAGE_ID)) {
                ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.RaceFragment, null);
            } else {
                fragment.openPaperPage();
            }
        } else if (R.id.rl_paper_exam == viewId) {
            fragment.openPaperPage();
        } else if (R.id.rl_smart_exercise == viewId) {
            fragment.startSmartExercise();
        } else if (R.id.rl_daily_race == viewId) {
            ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.RaceFragment, null);
        } else if (R.id.rl_refresh_item_jump1 == viewId) {
            // Course 1771 or package p140 goes to the paper page; any other case goes to the race
            // page.
            if (AssistModule.INSTANCE.getUserState().getCurrentCourseId() == 1771
                    || "p140".equals(Config.PACKAGE_ID)) {
                ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.PaperFragment,
                        null);
            } else {
                ContainerActivity.start(fragment.getActivity(), MenuFragmentTag.RaceFragment, null);
            }
        }
    }
}
