package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyLiveWebViewClient extends WebViewClient {

    final MyLiveFragment fragment;

    MyLiveWebViewClient(MyLiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loads every link in the fragment's wvMyLive and suppresses the default handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.wvMyLive.loadUrl(url);
        return true;
    }
}
