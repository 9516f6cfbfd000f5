/*
 * Shows a course video page in a WebView. start packs the address and title into the intent, and
 * afterCreate reads them back, appends the access token to the address and loads it with the app's
 * web settings and CourseVideoWebViewClient. The back button is rebound to
 * CourseVideoReloadListener in place of the base binding.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.web.builder.WebViewBuilder;
import com.nd.up91.p137.R;

/**
 * 课程视频: a course's video page (its address and title in the intent). Back reloads the page,
 * which stops what plays in it, and closes.
 */
public class CourseVideoActivity extends BaseActivity {

    /**
     * The extra keys written by start and read in afterCreate; a caller building its own intent
     * must use the same keys.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";

    WebView wvCourseLive;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, CourseVideoActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_video;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getIntent().getStringExtra(TITLE));
        wvCourseLive = findView(R.id.wv_course_video);
        // The token is appended here, so start is given the bare page address.
        WebViewBuilder.with(wvCourseLive).applySettings()
                .setWebViewClient(new CourseVideoWebViewClient(this))
                .loadUrl(AssistUtils.appendAccessToken(getIntent().getStringExtra(URL)));
    }

    @Override
    protected void bindBackButton() {
        // Overrides the base class's back binding; the listener is given this page.
        backButton.setOnClickListener(new CourseVideoReloadListener(this));
    }
}
