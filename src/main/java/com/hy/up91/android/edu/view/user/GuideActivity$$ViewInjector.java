/*
 * Binds the two views GuideActivity uses: each is looked up by id in the source and cast into the
 * matching field on the target, and reset clears both fields again.
 */
package com.hy.up91.android.edu.view.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

// Generated code from Butter Knife. Do not modify!
public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, GuideActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rl_splash_root, "field 'rlSplashRoot'");
    target.rlSplashRoot = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_test_net, "field 'tvPingNet'");
    target.tvPingNet = (TextView) view;
  }

  public static void reset(GuideActivity target) {
    target.rlSplashRoot = null;
    target.tvPingNet = null;
  }
}
