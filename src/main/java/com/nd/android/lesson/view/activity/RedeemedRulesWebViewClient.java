/*
 * WebView client for the redemption rules page. It loads each followed link in the activity's own
 * webView and returns true, so the WebView does not also load it itself.
 */
package com.nd.android.lesson.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RedeemedRulesWebViewClient extends WebViewClient {

    final RedeemedRulesActivity activity;

    RedeemedRulesWebViewClient(RedeemedRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return true;
    }
}
