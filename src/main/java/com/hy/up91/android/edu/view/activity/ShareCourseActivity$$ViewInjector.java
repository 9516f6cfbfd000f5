/*
 * Binds and releases the two views of the share course screen: inject looks up the tab image and
 * the step layout by id in the given source, and reset clears both fields.
 */
package com.hy.up91.android.edu.view.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class ShareCourseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShareCourseActivity target, Object source) {
    target.mIvTab = (ImageView) finder.findRequiredView(source, R.id.iv_share_tab, "field 'mIvTab'");
    target.mRlStep = (RelativeLayout) finder.findRequiredView(source, R.id.rl_step, "field 'mRlStep'");
  }

  public static void reset(ShareCourseActivity target) {
    target.mIvTab = null;
    target.mRlStep = null;
  }
}
