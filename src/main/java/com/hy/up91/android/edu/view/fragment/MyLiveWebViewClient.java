package com.hy.up91.android.edu.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyLiveWebViewClient extends WebViewClient {

    final MyLiveFragment fragment;

    MyLiveWebViewClient(MyLiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loads links on the current page's host in the fragment's wvMyLive, hands other
     * links to an outside app, and suppresses the default handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!openOutside(view, url)) {
            fragment.wvMyLive.loadUrl(url);
        }
        return true;
    }

    /**
     * Hands a link off the current page's host to an outside app, as the live pages' bridge
     * WebViews load only their own host's pages.
     *
     * @return false for a link on the current page's host, which the caller loads itself
     */
    static boolean openOutside(WebView view, String url) {
        String host = Uri.parse(url).getHost();
        String current = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
        if (current == null || current.equalsIgnoreCase(host)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open this link
        }
        return true;
    }
}
