/*
 * Shows the redemption rules from a bundled HTML asset in a WebView, with a back button.
 * initWebView configures the view through WebViewBuilder, installs RedeemedRulesWebViewClient and
 * loads the asset URL.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.web.builder.WebViewBuilder;

/**
 * 兑换规则页面
 */
public class RedeemedRulesActivity extends AssistActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    WebView webView;
    private String rulesUrl = "file:///android_asset/redeemed_rules.html";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redeemed_rules;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        bindListeners();
        initWebView();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        webView = (WebView) findViewById(R.id.wv_redeemed_rules);
        titleView.setText(getString(R.string.redeemed_rules));
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the activity; the back button is the only view given this listener.
        finish();
    }

    private void initWebView() {
        WebViewBuilder.with(webView).addJavascriptInterface(null, "JSBridge").applySettings()
                .setWebViewClient(new RedeemedRulesWebViewClient(this))
                .loadUrl(rulesUrl);
    }
}
