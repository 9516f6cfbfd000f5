/*
 * Keeps every link opened in the live course page inside the activity's wvCourseLive WebView by
 * loading it there and reporting the load as handled.
 */
package com.hy.up91.android.edu.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CourseLiveWebViewClient extends WebViewClient {

    final CourseLiveActivity activity;

    CourseLiveWebViewClient(CourseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.wvCourseLive.loadUrl(url);
        return true;
    }

}
