/*
 * Shows the user's live page in a WebView. onBaseCreate first builds the URL from the package id,
 * access token and theme, then makes the WebView background transparent. It then loads the URL
 * through WebViewBuilder, with a JsBridge exposed to page scripts as "JSBridge" and a
 * MyLiveWebViewClient. Each resume reloads the page, but only while the network is connected.
 */
package com.hy.up91.android.edu.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.js.JsBridge;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.web.builder.WebViewBuilder;
import com.nd.up91.p137.R;

public class MyLiveFragment extends BaseFragment {

    @InjectView(R.id.wv_my_live)
    WebView wvMyLive;

    private String liveUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_live;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // This must run before loadLiveWeb, which loads the liveUrl set here.
        buildLiveUrl();

        // 背景透明
        wvMyLive.setBackgroundColor(Color.TRANSPARENT);

        loadLiveWeb();
    }

    private void loadLiveWeb() {

        WebViewBuilder.with(wvMyLive).addJavascriptInterface(new JsBridge(getActivity()), "JSBridge").applySettings().setWebViewClient(new MyLiveWebViewClient(this)).loadUrl(liveUrl);
    }

    /**
     * 根据包名选择 appId 并拼出直播地址
     */
    private void buildLiveUrl() {

        int appId = 0;

        String pkgId = Config.PACKAGE_ID;

        // Package ids p118, p137 and p9 give appId 1, p3 gives 2 and p138 gives 4; any other id
        // keeps 0.
        if ("p118".equals(pkgId) || "p137".equals(pkgId) || "p9".equals(pkgId)) {
            appId = 1;
        } else if ("p3".equals(pkgId)) {
            appId = 2;
        } else if ("p138".equals(pkgId)) {
            appId = 4;
        }

        // LIVE_MY_URL is filled with appId first and the access token second.
        liveUrl = String.format(Config.LIVE_MY_URL, appId, AuthProvider.INSTANCE.getUserAccessToken());

        if (!ThemeManager.isDayTheme()) {
            liveUrl += "&dark=true";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AssistUtils.isNetworkConnected(getActivity())) {
            wvMyLive.reload();
        }
    }
}
