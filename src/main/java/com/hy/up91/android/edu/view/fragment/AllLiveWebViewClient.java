package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AllLiveWebViewClient extends WebViewClient {

    final AllLiveFragment fragment;

    AllLiveWebViewClient(AllLiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loads links on the current page's host in the fragment's wvAllLive, hands other
     * links to an outside app, and suppresses the default handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!MyLiveWebViewClient.openOutside(view, url)) {
            fragment.wvAllLive.loadUrl(url);
        }
        return true;
    }
}
