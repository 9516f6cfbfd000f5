/*
 * Shows the community web page in a WebView and lets the user share it. afterCreate loads the page
 * through WebViewBuilder with a plain WebViewClient, so links open inside the view. The share
 * button opens ShareFragment with the current address, and the back key walks back through the
 * page history before it leaves the screen.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hy.up91.android.edu.view.fragment.ShareFragment;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.web.builder.WebViewBuilder;
import com.nd.up91.p137.R;

/**
 * 兴趣部落: the app's community page; the share button recommends the page shown (ShareFragment
 * with its address).
 */
public class CommunityActivity extends BaseActivity implements View.OnClickListener {

    WebView wvCommunity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.community));
        wvCommunity = findView(R.id.wv_community);
        findView(R.id.tv_share).setOnClickListener(this);
        WebViewBuilder.with(wvCommunity).applySettings().setWebViewClient(new WebViewClient())
                .loadUrl(ServerSetting.url("/pages/community.html"));
    }

    @Override
    public void onClick(View v) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        // getUrl is null before any page has loaded, so the community page's own address is used
        // in that case.
        args.putString("share_url", wvCommunity.getUrl() == null
                ? ServerSetting.url("/pages/community.html") : wvCommunity.getUrl());
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), ShareFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // The screen closes only once the WebView has no earlier page to go back to.
        if (wvCommunity.canGoBack()) {
            wvCommunity.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
