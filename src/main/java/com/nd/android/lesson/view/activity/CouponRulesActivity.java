/*
 * Shows the coupon rules by loading a local HTML asset into a WebView with JavaScript settings
 * applied and a CouponRulesWebViewClient attached. afterCreate finds the views before loadRules
 * runs, because loadRules needs the WebView.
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
 * 优惠券规则
 *
 */
public class CouponRulesActivity extends AssistActivity implements View.OnClickListener {

    //region Views
    private ImageButton backButton;
    private TextView titleView;
    WebView webView;
    //endregion

    //region Fields
    /**
     * 规则路径
     */
    private String rulesUrl = "file:///android_asset/coupon_rules.html";
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_rules;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //初始化视图
        findViews();
        // 绑定事件监听器
        bindListeners();
        // 加载优惠券规则文件
        loadRules();
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        webView = (WebView) findViewById(R.id.wv_coupon_rules);
        titleView.setText(getString(R.string.coupon_rules));
    }

    @Override
    public void onClick(View view) {
        // Any click closes the page, since the back button is the only view given this listener.
        finish();
    }

    /**
     * 加载优惠券规则文件
     */
    private void loadRules(){
        // The builder calls run in order on the same WebView, so the settings and the client are
        // in place before loadUrl starts loading the asset.
        WebViewBuilder.with(webView)
                .addJavascriptInterface(null, "JSBridge")//js api类
                .applySettings()//开启js支持
                .setWebViewClient(new CouponRulesWebViewClient(this))//扩展的WebViewClient
                .loadUrl(rulesUrl);
    }
}
