/*
 * Binds the share and complete-share buttons of ShareFriendsterFragment to views in source,
 * failing if either id is missing. reset clears both fields.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.Button;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class ShareFriendsterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.ShareFriendsterFragment target, Object source) {
    target.mBtnShare = (Button) finder.findRequiredView(source, R.id.btn_promptly_share, "field 'mBtnShare'");
    target.mBtnCompleteShare = (Button) finder.findRequiredView(source, R.id.btn_complete_share, "field 'mBtnCompleteShare'");
  }

  public static void reset(com.hy.up91.android.edu.view.fragment.ShareFriendsterFragment target) {
    target.mBtnShare = null;
    target.mBtnCompleteShare = null;
  }
}
