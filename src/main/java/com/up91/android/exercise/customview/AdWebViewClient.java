/*
 * Intercepts link taps inside an AdWebView's pages so the WebView never navigates itself. It
 * passes the current ad's click URLs to the view's listener, opens the link either in
 * AdvertisementActivity or in an external viewer, and logs an AD_CLICK event. All the state it
 * reads lives on the AdWebView it is given.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.ad.AdDisplayData;

import java.util.HashMap;

class AdWebViewClient extends WebViewClient {

    final AdWebView webView;

    AdWebViewClient(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final Context context = webView.contextRef.get();
        // Without a context nothing can be started, so returning false lets the WebView load the
        // URL itself.
        if (context == null) {
            return false;
        }

        // Map the endless pager position back onto the list of ads
        int adIndex = webView.viewPager.getCurrentItem() % webView.adViews.size();
        // This corrects a negative remainder: item -1 with 3 ads gives -1, which becomes 2.
        if (adIndex < 0) {
            adIndex += webView.adViews.size();
        }

        if (webView.thirdAdListener != null) {
            webView.thirdAdListener.onItemsRemoved(webView.adItems.get(adIndex).getClickUrlList());
        }
        // The result's flag picks the target: an in-app AdvertisementActivity with title and URL
        // extras, or any app handling ACTION_VIEW.
        if (!webView.adResult.isThirdWebView()) {
            Intent intent = new Intent(context, AdvertisementActivity.class);
            intent.putExtra("title", context.getResources().getString(R.string.ad_detail));
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(url)));
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("position", webView.adCount + "");
        map.put("type", "thirdAd");
        MobclickAgent.onEvent(context, "AD_CLICK", map);
        // True marks the navigation as handled, so the page itself stays put.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
