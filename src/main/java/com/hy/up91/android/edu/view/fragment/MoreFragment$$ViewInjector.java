/*
 * Binds MoreFragment's three view fields to views looked up by id in the given source, and clears
 * them again; inject must run before the fragment uses those fields.
 */
package com.hy.up91.android.edu.view.fragment;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class MoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.MoreFragment target, Object source) {
    // findRequiredView reports the quoted field name when an id has no view, so a layout without
    // ad_banner, ad_web_bander or my_recycler_view fails here.
    target.adView = (com.up91.android.exercise.customview.AdView) finder.findRequiredView(source, R.id.ad_banner, "field 'adView'");
    target.vpAdWebBanner = (com.up91.android.exercise.customview.AdWebView) finder.findRequiredView(source, R.id.ad_web_bander, "field 'vpAdWebBanner'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.my_recycler_view, "field 'mRecyclerView'");
  }

  public static void reset(com.hy.up91.android.edu.view.fragment.MoreFragment target) {
    target.adView = null;
    target.vpAdWebBanner = null;
    target.mRecyclerView = null;
  }
}
