package com.nd.hy.android.web.builder;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a WebView for the app's pages and loads them, in one chain:
 * {@code WebViewBuilder.with(webView).applySettings().loadUrl(url)}.
 */
public class WebViewBuilder {

    private final WebView webView;

    private WebViewBuilder(WebView webView) {
        this.webView = webView;
    }

    public static WebViewBuilder with(WebView webView) {
        return new WebViewBuilder(webView);
    }

    /**
     * Turns on JavaScript, DOM storage and local files (an unzipped package opens from file://),
     * and keeps the page's links inside the view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBuilder applySettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
        return this;
    }

    public WebView loadUrl(String url) {
        webView.loadUrl(url);
        return webView;
    }
}
