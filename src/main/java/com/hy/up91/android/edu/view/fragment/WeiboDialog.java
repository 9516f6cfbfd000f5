/*
 * Full-screen dialog that shows the page at Config.WEIBO_URL in a WebView, with a header titled
 * "微博" and a back button that is given a WeiboCloseClickListener.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hy.up91.android.edu.base.Config;
import com.nd.up91.app.R;

public class WeiboDialog extends DialogFragment {

    private WebView webView;
    private ImageButton backButton;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_weibo, container, false);
        // initViews must run first, because bindListeners and initWebView use the fields it sets
        // and would throw a NullPointerException otherwise.
        initViews(view);
        bindListeners();
        initWebView();
        return view;
    }

    private void initViews(View view){
        backButton = (ImageButton) view.findViewById(R.id.ib_left);
        titleView = (TextView) view.findViewById(R.id.tv_header_title);
        titleView.setText("微博");
        webView = (WebView) view.findViewById(R.id.web);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new WeiboCloseClickListener(this));
    }

    private void initWebView() {
        // JavaScript is enabled before loadUrl, so the first page load runs with it on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(Config.WEIBO_URL);
        // The client is set after loadUrl is issued, and further navigation handling goes to
        // WeiboWebViewClient.
        webView.setWebViewClient(new WeiboWebViewClient(this));
    }
}
