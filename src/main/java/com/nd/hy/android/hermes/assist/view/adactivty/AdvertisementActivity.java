package com.nd.hy.android.hermes.assist.view.adactivty;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;

/**
 * 广告详情页: shows the web page of an advertisement or message, with its title in the header.
 * Extras: "title", "url". Pages of the app's own portal get the user's access token.
 */
public class AdvertisementActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.assist_activity_advertisement;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_advertisement);
        webView.getSettings().setJavaScriptEnabled(true);
        // links the page opens stay in this page
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AssistUtils.appendAccessToken(getIntent().getStringExtra("url")));
    }
}
