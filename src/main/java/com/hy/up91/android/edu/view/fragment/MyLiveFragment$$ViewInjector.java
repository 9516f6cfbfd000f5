/*
 * Binds MyLiveFragment's only WebView field to the view with id wv_my_live found in source, and
 * reset sets that field back to null to drop the view reference.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class MyLiveFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.MyLiveFragment target, Object source) {
    target.wvMyLive = (WebView) finder.findRequiredView(source, R.id.wv_my_live, "field 'wvMyLive'");
  }

  public static void reset(com.hy.up91.android.edu.view.fragment.MyLiveFragment target) {
    target.wvMyLive = null;
  }
}
