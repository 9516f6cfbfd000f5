/*
 * Binds PurchaseCarFragment's one WebView field from its layout by id, and clears it again on
 * reset.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

// Generated code from Butter Knife. Do not modify!
public class PurchaseCarFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PurchaseCarFragment target, Object source) {
    // findRequiredView fails with an error naming this field when the layout has no
    // wv_purchase_car view.
    target.wvPurchaseCar = (WebView) finder.findRequiredView(source, R.id.wv_purchase_car, "field 'wvPurchaseCar'");
  }

  public static void reset(PurchaseCarFragment target) {
    target.wvPurchaseCar = null;
  }
}
