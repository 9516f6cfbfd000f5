package com.hy.up91.android.edu.view.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p137.R;

/**
 * QQ 网页登录, where QQ itself can't sign in: QQ's login page in a web view; once it goes back to
 * the redirect address, the access token in it goes back to the login page.
 */
public class QQWAPLoginActivity extends BaseActivity {

    final String redirectUri = Config.QQ_REDIRECT_URI;

    private String accessToken;

    private ProgressBarCircularIndeterminate pbLoading;

    /**
     * 1 shows the loading, 0 hides it.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pbLoading.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qq_wap_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.login_qq));
        pbLoading = findView(R.id.pb_loading);
        WebView webView = findView(R.id.wv_qq_login);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new QqWapWebViewClient(this));
        webView.loadUrl(String.format(Config.QQ_WAP_LOGIN_URL, Config.QQ_APP_ID, Uri.encode(redirectUri)));
    }

    /**
     * The redirect address carries the token in its fragment: #access_token=...&expires_in=...
     */
    final void handleCode(String url) {
        Uri fragment = Uri.parse(redirectUri + "?" + Uri.parse(url).getFragment());
        accessToken = fragment.getQueryParameter("access_token");
    }

    final void finishLogin() {
        Intent data = new Intent();
        data.putExtra("access_token", accessToken);
        setResult(RESULT_OK, data);
        finish();
    }
}
