/*
 * Handles taps on a splash-screen ad. When the ad has a link, the view's listener is first told
 * the splash is complete. A link containing liveId then posts a sticky course-detail jump; any
 * other link posts the ad itself as a sticky FROM_SPLASH_AD event. Each of these two paths logs
 * analytics.
 */
package com.up91.android.exercise.customview;

import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.exercise.action.CourseJumpInfo;

import java.util.HashMap;

class SplashAdClickListener implements View.OnClickListener {
    final SplashAdPagerAdapter adapter;
    final int position;

    SplashAdClickListener(SplashAdPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Ads with an empty link ignore taps, and the splash is not completed.
        if (!TextUtils.isEmpty(adapter.splashAdView.items.get(position).getLinkUrl())) {
            // This runs before the link is parsed, so the splash ends even when the id below
            // proves invalid.
            adapter.splashAdView.adClickListener.onComplete();
            final String targetUrl = adapter.splashAdView.items.get(position).getLinkUrl();

            // The id is the value after "liveId=", up to the next parameter. A link without a
            // numeric id only closes the splash.
            if (targetUrl.contains("liveId")) {
                long id;
                try {
                    id = AdItemClickListener.liveId(targetUrl, "liveId");
                } catch (NumberFormatException e) {
                    return;
                }
                // The jump carries the parsed id plus the ad's title and picture URL.
                EventBus.postSticky("JUMP_COURSE_DETAIL",
                        new CourseJumpInfo(id,
                                adapter.splashAdView.items.get(position).getTitle(),
                                adapter.splashAdView.items.get(position).getPicUrl()));
                HashMap<String, String> map = new HashMap<>();
                // Both branches record the constant 9 as the position, whereas AdWebViewClient
                // records its adCount.
                map.put("position", 9 + "");
                map.put("type", "courseAd");
                MobclickAgent.onEvent(adapter.splashAdView.context, "AD_CLICK", map);
                // Course ads log a second, course-specific event besides AD_CLICK.
                MobclickAgent.onEvent(adapter.splashAdView.context, "COURSE_AD_CLICK");
            } else {
                // Links without liveId hand the whole ad item to FROM_SPLASH_AD subscribers.
                EventBus.postSticky("FROM_SPLASH_AD", adapter.splashAdView.items.get(position));
                HashMap<String, String> map = new HashMap<>();
                map.put("position", 9 + "");
                map.put("type", "webAd");
                MobclickAgent.onEvent(adapter.splashAdView.context, "AD_CLICK", map);
            }
        }
    }
}
