/*
 * Binds AttentionPNFragment's copy hint text and copy-and-jump button from source by id. reset
 * clears both so that no view reference outlives the view.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class AttentionPNFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AttentionPNFragment target, Object source) {
    target.mTvCopyWXPN = (TextView) finder.findRequiredView(source, R.id.tv_click_copy, "field 'mTvCopyWXPN'");
    // Fails with the field description if the button id is absent.
    target.mBtnCopyAndJump = (Button) finder.findRequiredView(source, R.id.btn_copy_and_to_weixin, "field 'mBtnCopyAndJump'");
  }

  public static void reset(AttentionPNFragment target) {
    target.mTvCopyWXPN = null;
    target.mBtnCopyAndJump = null;
  }
}
