/*
 * Watches the QQ WAP login page in a WebView. It sends message 1 to the activity's handler when
 * loading starts and message 0 when loading ends or fails. It intercepts the navigation to the
 * activity's redirectUri so that the activity can read the code and finish.
 */
package com.hy.up91.android.edu.view.user;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QqWapWebViewClient extends WebViewClient {
    final QQWAPLoginActivity activity;
    QqWapWebViewClient(QQWAPLoginActivity activity) { this.activity = activity; }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isSuccess = false;
        // The trailing "?" means only a redirect carrying a query string matches, so a bare
        // redirectUri is loaded like any other page.
        boolean scheme = url.startsWith(activity.redirectUri + "?");
        if (scheme) {
            isSuccess = true;
            activity.handleCode(url);
            activity.handler.sendEmptyMessage(0);
            activity.finishLogin();
        } else {
            activity.handler.sendEmptyMessage(1);
        }

        // Returning true stops the WebView from loading the redirect URL itself, while false lets
        // other URLs load normally.
        return isSuccess;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        activity.handler.sendEmptyMessage(0);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Any SSL error aborts the load.
        sslErrorHandler.cancel();
    }
}
