/*
 * WebView client for the coupon rules page. It loads every link the page follows in the activity's
 * own webView and returns true, so the WebView does not also load it itself.
 */
package com.nd.android.lesson.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CouponRulesWebViewClient extends WebViewClient {

    final CouponRulesActivity activity;

    CouponRulesWebViewClient(CouponRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return true;
    }
}
