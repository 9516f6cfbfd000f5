/*
 * Shows the race screen as two pages, daily competitions and the user's own, switched by a
 * two-button header that stays in sync with the pager. onBaseCreate first sets up the tabs and
 * pager. It then checks whether ExerciseNavigator has recorded an unusual race state. If it has,
 * the fragment asks the server for the user's race state and, for status 2 or 10, shows a
 * notification dialog built by RaceNotifyDialogFactory. Checking a tab moves the pager, and
 * selecting a page checks the matching tab.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.hy.up91.android.edu.view.adapter.CompetitionPagerAdapter;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.app.R;
import com.up91.android.exercise.action.UserRaceStateAction;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

public class RaceFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.rg_header_tab)
    RadioGroup mRgHeaderTab;
    @InjectView(R.id.rb_daily_competition)
    RadioButton mRbDailyCompetition;
    @InjectView(R.id.vp_competition)
    ViewPager mViewPager;

    private CompetitionPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_race;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        initViews();

        // The check runs after initViews, so the notification dialog appears over a screen that is
        // already set up.
        checkUnusualState();
    }

    private void checkUnusualState() {

        RaceUnusualState unusualState = ExerciseNavigator.getRaceUnusualState();

        if (null != unusualState) {

            // A request is only made when a state was recorded and it is flagged as unusual.
            // Otherwise nothing happens.
            if (unusualState.isUnusual()) {
                request(new UserRaceStateAction(unusualState.getCourseId(), unusualState.getRaceId()), new RequestCallback<UserRaceState>() {

                    @Override
                    public void onFail(RequestCallback.RequestError e) {

                    }

                    @Override
                    public void onSuccess(UserRaceState responseValue) {

                        // Only status 2 or 10 shows the dialog. Other statuses and failed requests
                        // show nothing, because onFail is empty.
                        if (2 == responseValue.getStatus() ||
                                10 == responseValue.getStatus()) {
                            // The dialog goes through the child fragment manager under the tag
                            // "notify_dialog". The factory receives this fragment and the recorded
                            // state.
                            DialogHelper.showDialog(getChildFragmentManager(),
                                    new RaceNotifyDialogFactory(RaceFragment.this, unusualState), "notify_dialog");
                        }
                    }
                });
            }
        }
    }

    private void initViews() {
        // The default tab is checked before the listener is attached, so this first check does not
        // try to move a pager that has no adapter yet.
        mRbDailyCompetition.setChecked(true);

        mRgHeaderTab.setOnCheckedChangeListener(this);

        // The adapter uses the child fragment manager because its pages are fragments nested in
        // this one.
        pagerAdapter = new CompetitionPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab id 0 maps to page 0 and the second tab to page 1. onPageSelected maps them back, so
        // the two listeners call each other until both already show the same position.
        if (R.id.rb_daily_competition == checkedId) {

            mViewPager.setCurrentItem(0);
        } else if (R.id.rb_my_competition == checkedId) {

            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Only the final page selection matters here, so scroll progress is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 have a tab, and any other position leaves the header unchanged.
        switch (position) {
            case 0:
                mRgHeaderTab.check(R.id.rb_daily_competition);
                break;

            case 1:
                mRgHeaderTab.check(R.id.rb_my_competition);
                break;
        }
    }

    /**
     * The scroll state is not used. This method is present only because the page-change listener
     * interface requires it.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
