/*
 * Supplies the home screen's tab fragments. Each getItem call creates a fresh fragment for the
 * matched radio id, stores it in the activity's currentFragment and passes the tab's player
 * visibility index (0, 1 or 2) to the activity. The live tab also clears a stored first-launch
 * marker and hides its dot.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.view.fragment.MyFragment;
import com.hy.up91.android.edu.view.fragment.PurchaseCarFragment;
import com.hy.up91.android.edu.view.fragment.RefreshQuestionFragment;
import com.nd.android.lesson.view.fragment.LessonFragment;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.up91.p137.R;

class HomePagerAdapter extends FragmentPagerAdapter {

    final HomeActivty activity;

    HomePagerAdapter(HomeActivty activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is compared against three radio button ids; any other value leaves
        // currentFragment unchanged and returns it, which is null if nothing was set earlier.
        switch (position) {
            case R.id.radio_refresh_question:
                this.activity.currentFragment = new RefreshQuestionFragment();
                this.activity.setPlayerVisible(0);
                break;

            case R.id.radio_live:
                // When the package id equals "p136", the live tab shows PurchaseCarFragment and
                // leaves the first-launch marker and dot untouched.
                if ("p136".equals(Config.PACKAGE_ID)) {
                    this.activity.currentFragment = new PurchaseCarFragment();
                } else {
                    this.activity.currentFragment = new LessonFragment();
                    this.activity.radioLive.setCircularPointVisible(false);
                    this.activity.isFirstLaunch = false;
                    SharedPreferences sp = this.activity.getSharedPreferences("IS_FIRST_LAUNCH_CACHE", Context.MODE_PRIVATE);
                    // The key joins the user id and project id, so the marker is cleared
                    // separately for each user in each project; commit writes it synchronously.
                    String key = "IS_FIRST_LAUNCH_CACHE" + AssistModule.INSTANCE.getUserState().getUserId() + AssistConfig.getInstance().getProjectId();
                    sp.edit().putBoolean(key, false).commit();
                }
                this.activity.setPlayerVisible(1);
                break;
            case R.id.radio_mine:
                this.activity.currentFragment = new MyFragment();
                // The mine tab's dot is recomputed from hasNewNotice each time this page's
                // fragment is created.
                if (this.activity.hasNewNotice()) {
                    this.activity.radioMine.setCircularPointVisible(true);
                } else {
                    this.activity.radioMine.setCircularPointVisible(false);
                }
                this.activity.setPlayerVisible(2);
                break;
        }
        return this.activity.currentFragment;
    }

    @Override
    public int getCount() {
        // Reports four pages regardless of how many ids getItem matches.
        return 4;
    }
}
