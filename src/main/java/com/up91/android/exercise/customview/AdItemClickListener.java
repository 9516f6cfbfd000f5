/*
 * Handles a tap on one banner page by reading the link of the item at its position from the AdView
 * that the adapter holds. Links containing the view's live id key are course ads: they are
 * reported as course ad clicks and handed to the view's course listener if one is set, or else
 * posted as a bus event. Other links open in an outside app or in AdvertisementActivity, as chosen
 * by the item's own flag, and are reported as web ad clicks.
 */
package com.up91.android.exercise.customview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.exercise.action.CourseJumpInfo;

import java.util.HashMap;

class AdItemClickListener implements View.OnClickListener {

    final AdPagerAdapter pagerAdapter;
    /**
     * Index into adItems, set by the adapter to the page position modulo the size of adList.
     */
    final int position;

    AdItemClickListener(AdPagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // An item with a null or empty link ignores the click.
        if (!TextUtils.isEmpty(pagerAdapter.adView.adItems.get(position).getLinkUrl())) {
            String url = pagerAdapter.adView.adItems.get(position).getLinkUrl();
            //如果是课程广告(url中含有liveIdKey)
            if (url.contains(pagerAdapter.adView.liveIdKey)) {
                // The id is the value after the live id key, up to the next parameter. A link
                // without a numeric id ignores the click.
                long liveId;
                try {
                    // Only reached when the url contains the key, so the key search in liveId
                    // starts at a real match.
                    liveId = liveId(url, pagerAdapter.adView.liveIdKey);
                } catch (NumberFormatException e) {
                    return;
                }
                HashMap<String, String> eventData = new HashMap<String, String>();
                // The reported position is the view's ad count, not this page's index.
                eventData.put("position", "" + pagerAdapter.adView.adCount);
                eventData.put("type", "courseAd");
                MobclickAgent.onEvent(pagerAdapter.adView.context, "AD_CLICK", eventData); //广告点击量
                MobclickAgent.onEvent(pagerAdapter.adView.context, "COURSE_AD_CLICK"); //课程广告点击量
                if (pagerAdapter.adView.jump2CourseDetailsListener != null) {
                    pagerAdapter.adView.jump2CourseDetailsListener.load(liveId, pagerAdapter.adView.adItems.get(position).getTitle(), pagerAdapter.adView.adItems.get(position).getPicUrl(), pagerAdapter.adView.adClickListener);
                } else {
                    EventBus.post("JUMP_COURSE_DETAIL", new CourseJumpInfo(liveId, pagerAdapter.adView.adItems.get(position).getTitle(), pagerAdapter.adView.adItems.get(position).getPicUrl()));
                }
                //如果是网页广告
            } else {
                Uri uri = Uri.parse(url);
                // Third-party items go to whatever app handles ACTION_VIEW for the URI; the others
                // open in the app's own ad screen with the item's title.
                if (pagerAdapter.adView.adItems.get(position).isThirdWebView()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    pagerAdapter.adView.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(pagerAdapter.adView.context, AdvertisementActivity.class);
                    intent.putExtra("title", pagerAdapter.adView.adItems.get(position).getTitle());
                    intent.putExtra("url", url);
                    pagerAdapter.adView.context.startActivity(intent);
                }
                HashMap<String, String> eventData = new HashMap<String, String>();
                eventData.put("position", "" + pagerAdapter.adView.adCount);
                eventData.put("type", "webAd");
                MobclickAgent.onEvent(pagerAdapter.adView.context, "AD_CLICK", eventData); //广告点击量
                // onComplete is called here only for web ads; course ads hand the listener to
                // the course listener.
                if (pagerAdapter.adView.adClickListener != null) {
                    pagerAdapter.adView.adClickListener.onComplete();
                }
            }
        }
    }

    /**
     * The value after the key in a live link, up to the next parameter: "…?a=1&liveId=123&b=2"
     * gives 123. A missing or non-numeric value throws NumberFormatException.
     */
    static long liveId(String url, String key) {
        // The first '=' found from the start of the key is taken. If the key is absent, indexOf
        // returns -1, which indexOf(char, int) treats as 0.
        int start = url.indexOf('=', url.indexOf(key));
        // The split limit of 2 keeps only the text before the first '&' or '#'. An empty
        // remainder, as in "liveId=&x", makes parseLong throw.
        return Long.parseLong(url.substring(start + 1).split("[&#]", 2)[0]);
    }
}
