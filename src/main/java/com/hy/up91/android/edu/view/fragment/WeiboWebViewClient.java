/*
 * Keeps every link the Weibo dialog's page follows inside the same WebView by loading it there and
 * returning true to claim the navigation.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WeiboWebViewClient extends WebViewClient {

    final WeiboDialog dialog;

    WeiboWebViewClient(WeiboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
