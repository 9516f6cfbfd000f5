/*
 * Binds the race screen's header radio group, its daily-competition button and the competition
 * view pager into the fragment by resource id. It fails through the finder if any of them is
 * missing, and reset clears all three. The second tab is not bound, because the fragment refers to
 * it only by id.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.nd.up91.app.R;

public class RaceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.RaceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_header_tab, "field 'mRgHeaderTab'");
    // The group is cast to RadioGroup so the fragment can listen for check changes and call
    // check() on it.
    target.mRgHeaderTab = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rb_daily_competition, "field 'mRbDailyCompetition'");
    target.mRbDailyCompetition = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.vp_competition, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(com.hy.up91.android.edu.view.fragment.RaceFragment target) {
    target.mRgHeaderTab = null;
    target.mRbDailyCompetition = null;
    target.mViewPager = null;
  }
}
