/*
 * Handles a tap on one page of the web ad banner. For an item with a non-empty ad link, it passes
 * the item's click URLs to the third-party listener if one is set, opens the link, and reports a
 * third-party ad click with the banner's ad count. The flag of the whole ad result, not of the
 * item, chooses between an outside app via ACTION_VIEW and AdvertisementActivity with a fixed
 * title string.
 */
package com.up91.android.exercise.customview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.umeng.analytics.MobclickAgent;

import com.up91.android.exercise.R;
import java.util.HashMap;

class AdWebItemClickListener implements View.OnClickListener {

    final AdWebPagerAdapter pagerAdapter;
    final int position;

    AdWebItemClickListener(AdWebPagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = pagerAdapter.adWebView.adItems.get(position).getAdLink();
        if (!TextUtils.isEmpty(url)) {
            // Click URLs are reported before the link is opened.
            if (pagerAdapter.adWebView.thirdAdListener!=null) {
                pagerAdapter.adWebView.thirdAdListener.onItemsRemoved(pagerAdapter.adWebView.adItems.get(position).getClickUrlList());
            }
            if (pagerAdapter.adWebView.adResult.isThirdWebView()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                pagerAdapter.adWebView.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(pagerAdapter.adWebView.getContext(), AdvertisementActivity.class);
                intent.putExtra("title", pagerAdapter.adWebView.getContext().getResources().getString(R.string.ad_detail));
                intent.putExtra("url", url);
                // This activity is started from the context held by contextRef, while the intent
                // was built with the view's own context.
                pagerAdapter.adWebView.contextRef.get().startActivity(intent);
            }
            //第几个广告被点击
            HashMap<String, String> eventData = new HashMap<String, String>();
            eventData.put("position", "" + pagerAdapter.adWebView.adCount);
            eventData.put("type", "thirdAd");
            MobclickAgent.onEvent(pagerAdapter.adWebView.contextRef.get(), "AD_CLICK", eventData); //广告点击量
        }
    }
}
