/*
 * In-app web browser. It loads the URL from the "urlintextmsg" Intent extra into a WebView with
 * JavaScript, DOM storage, app cache and zoom turned on. Close, back and forward controls go to
 * listener classes built with this activity, and page navigation callbacks go to
 * XNExplorerWebViewClient.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chat.sdk.R;

public class XNExplorerActivity extends Activity
{
    private RelativeLayout backLayout;
    private ImageView backButton;
    private ImageView forwardButton;
    /**
     * Package-private, so the same-package listeners and the WebViewClient built with this
     * activity can reach it.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_explorer);
        Intent intent = this.getIntent();
        String contents = intent.getStringExtra("urlintextmsg");
        webView = (WebView) this.findViewById(R.id.wv_xn_explorer);
        backLayout = (RelativeLayout) this.findViewById(R.id.rl_explorer_back);
        backButton = (ImageView) this.findViewById(R.id.iv_explorer_back2);
        forwardButton = (ImageView) this.findViewById(R.id.iv_explorer_go2);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setUseWideViewPort(true);// 任意比例缩放
        webSettings.setSupportMultipleWindows(false);// 新窗口的链接也在本窗口打开
        webSettings.setLoadsImagesAutomatically(true);// 加载图片
        webSettings.setLoadWithOverviewMode(false);// false表示默认关闭缩放模式
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持js弹出
        webSettings.setSupportZoom(true);// 设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置是否使用内置的缩放设备
        webSettings.setUseWideViewPort(true);// 自适应屏幕

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 加载URL
        webView.loadUrl(contents);
        // Set in the same onCreate pass as loadUrl. The load runs asynchronously, so the client is
        // in place before page callbacks arrive.
        webView.setWebViewClient(new XNExplorerWebViewClient(this));

        // 关闭按钮
        backLayout.setOnClickListener(new XNExplorerCloseClickListener(this));
        // 回退按钮
        backButton.setOnClickListener(new XNExplorerBackClickListener(this));
        // 前进按钮
        forwardButton.setOnClickListener(new XNExplorerForwardClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only delegates, so the back key gets the default Activity handling and closes the screen
        // rather than stepping back through page history.
        return super.onKeyDown(keyCode, event);
    }
}
