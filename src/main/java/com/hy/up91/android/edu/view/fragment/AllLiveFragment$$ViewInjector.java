/*
 * Binds AllLiveFragment's WebView from source by id and clears the reference on reset;
 * findRequiredView fails if the id is not found.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class AllLiveFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AllLiveFragment target, Object source) {
    target.wvAllLive = (WebView) finder.findRequiredView(source, R.id.wv_all_live, "field 'wvAllLive'");
  }

  public static void reset(AllLiveFragment target) {
    target.wvAllLive = null;
  }
}
