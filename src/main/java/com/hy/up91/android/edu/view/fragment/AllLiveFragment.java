/*
 * Fragment that shows the live page in a WebView. It first builds the URL from the package id, the
 * user's access token and the current theme. It then makes the WebView transparent, registers a
 * JavaScript bridge and loads that URL.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.js.JsBridge;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.web.builder.WebViewBuilder;
import com.nd.up91.p137.R;

/**
 * Description: 直播界面
 */
public class AllLiveFragment extends BaseFragment {

  @InjectView(R.id.wv_all_live)   WebView wvAllLive;  // WebView
  private String liveUrl;         // 直播链接

  @Override protected int getLayoutId() {
    return R.layout.fragment_all_live;
  }

  @Override
  protected void onBaseCreate(Bundle savedInstanceState) {
    // Must run before initBridge, which loads liveUrl; in the reverse order loadUrl would get
    // null.
    buildLiveUrl();
    wvAllLive.setBackgroundColor(0); //设置WebView透明
    initBridge();
  }

  /**
   * 初始化桥接器并加载直播链接
   */
  private void initBridge() {
    // The bridge is registered under the name JSBridge before loadUrl is called.
    WebViewBuilder.with(wvAllLive).addJavascriptInterface(new JsBridge(getActivity()), "JSBridge").applySettings()
        .setWebViewClient(new AllLiveWebViewClient(this)).loadUrl(liveUrl);
  }

  /**
   * 构造直播链接
   */
  private void buildLiveUrl() {
    String packageId = Config.PACKAGE_ID;
    // Unlisted package ids keep subject 0; for example, p3 gives 2 and p138 gives 4.
    int subject = 0;
    if ("p118".equals(packageId) || "p137".equals(packageId) || "p9".equals(packageId)) {
      subject = 1;
    } else if ("p3".equals(packageId)) {
      subject = 2;
    } else if ("p138".equals(packageId)) {
      subject = 4;
    }

    liveUrl = String.format(Config.LIVE_URL, subject, AuthProvider.INSTANCE.getUserAccessToken());
    //如果为夜间模式，则带上黑色皮肤
    if (!ThemeManager.isDayTheme()) {
      // Appended after formatting, so the flag always ends the URL in night mode.
      liveUrl += "&dark=true";
    }
  }
}
