/*
 * Keeps link navigation in the course video screen inside its wvCourseLive WebView: each requested
 * URL is loaded there, and returning true marks the load as handled.
 */
package com.hy.up91.android.edu.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CourseVideoWebViewClient extends WebViewClient {

    final CourseVideoActivity activity;

    CourseVideoWebViewClient(CourseVideoActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.wvCourseLive.loadUrl(url);
        return true;
    }

}
