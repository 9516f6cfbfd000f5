/*
 * Loads a live course page with the access token appended, and gives the page's scripts a JSBridge
 * object whose buyOnWebsite shows a confirm dialog. The hasGoneToWebsite flag links that flow to
 * onResume: when the flag is true on return, onResume clears it and reloads the page.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.web.builder.WebViewBuilder;
import com.nd.up91.p137.R;

/**
 * 直播课程: a live course's page (its address and title in the intent); a course sold only on the
 * website is bought there, and the page reloads on coming back.
 */
public class CourseLiveActivity extends BaseActivity {

    public static final String URL = "URL";
    public static final String TITLE = "TITLE";

    WebView wvCourseLive;
    /**
     * When it is true on resume, the page is reloaded once and the flag is cleared.
     */
    boolean hasGoneToWebsite;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, CourseLiveActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_live;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getIntent().getStringExtra(TITLE));
        wvCourseLive = findView(R.id.wv_course_live);
        // The bridge is added before loadUrl so that scripts on the first page can already call
        // JSBridge; the access token is appended to the address from the intent.
        WebViewBuilder.with(wvCourseLive).applySettings()
                .addJavascriptInterface(new CourseLiveHolder(this), "JSBridge")
                .setWebViewClient(new CourseLiveWebViewClient(this))
                .loadUrl(AssistUtils.appendAccessToken(getIntent().getStringExtra(URL)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasGoneToWebsite) {
            // Cleared before the reload, so only the first resume after a visit reloads the page.
            hasGoneToWebsite = false;
            wvCourseLive.reload();
        }
    }

    /**
     * What the page's scripts may ask for.
     */
    public static class CourseLiveHolder {

        final CourseLiveActivity activity;

        CourseLiveHolder(CourseLiveActivity activity) {
            this.activity = activity;
        }

        /**
         * 去网站购买: the course's page on the website, after the user agrees.
         */
        @JavascriptInterface
        public void buyOnWebsite(final String url) {
            // JavaScript interface methods run on a WebView background thread, so the dialog is
            // posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog factory gets this holder and the url; buy_on_website is the tag
                    // for the dialog in the fragment manager.
                    DialogHelper.showDialog(activity.getSupportFragmentManager(),
                            new CourseLiveBuyDialogFactory(CourseLiveHolder.this, url), "buy_on_website");
                }
            });
        }
    }
}
