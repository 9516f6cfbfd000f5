/*
 * Web view client that loads every requested URL into the fragment's wvPurchaseCar and returns
 * true, so navigation stays inside that web view.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PurchaseCarWebViewClient extends WebViewClient {

    final PurchaseCarFragment fragment;

    PurchaseCarWebViewClient(PurchaseCarFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        fragment.wvPurchaseCar.loadUrl(url);
        return true;
    }

}
