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

    /**
     * Exposes an object to the page's scripts under the given name.
     */
    public WebViewBuilder addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    /**
     * Replaces the client; call after {@link #applySettings()}, which sets a plain one.
     */
    public WebViewBuilder setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
        return this;
    }

    public WebView loadUrl(String url) {
        webView.loadUrl(url);
        return webView;
    }
}
