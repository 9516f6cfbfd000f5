/*
 * Binds MyFragment's recycler view and two ad banners: inject finds each required view by id in
 * source through the finder, casts it and assigns it to the fragment's field, and reset sets all
 * three fields back to null so the fragment no longer holds those views.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;

public class MyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.MyFragment target, Object source) {
    target.mRvMyItem = (RecyclerView) finder.findRequiredView(source, R.id.rv_my_item, "field 'mRvMyItem'");
    target.thirdAdBanner = (AdWebView) finder.findRequiredView(source, R.id.third_ad_banner, "field 'thirdAdBanner'");
    target.adBanner = (AdView) finder.findRequiredView(source, R.id.ad_banner, "field 'adBanner'");
  }

  /**
   * Call once the views are released; the fields then stay null until inject runs again.
   */
  public static void reset(com.hy.up91.android.edu.view.fragment.MyFragment target) {
    target.mRvMyItem = null;
    target.thirdAdBanner = null;
    target.adBanner = null;
  }
}
