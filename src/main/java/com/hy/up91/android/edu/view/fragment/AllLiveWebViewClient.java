package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AllLiveWebViewClient extends WebViewClient {

    final AllLiveFragment fragment;

    AllLiveWebViewClient(AllLiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loads every link in the fragment's wvAllLive and suppresses the default handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.wvAllLive.loadUrl(url);
        return true;
    }
}
