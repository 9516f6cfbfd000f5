/*
 * Shows the page at Config.PURCHASE_CAR_URL in a WebView that runs JavaScript and routes its
 * navigation through PurchaseCarWebViewClient.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.up91.p137.R;

/**
 * 购车: the courses tab of package p136, a web page whose links open in it.
 */
public class PurchaseCarFragment extends AssistFragment {

    @InjectView(R.id.wv_purchase_car)
    WebView wvPurchaseCar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_car;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // JavaScript and the client are both set before loadUrl, so the first page already runs
        // scripts and its link handling goes through the client.
        wvPurchaseCar.getSettings().setJavaScriptEnabled(true);
        wvPurchaseCar.setWebViewClient(new PurchaseCarWebViewClient(this));
        wvPurchaseCar.loadUrl(Config.PURCHASE_CAR_URL);
    }
}
