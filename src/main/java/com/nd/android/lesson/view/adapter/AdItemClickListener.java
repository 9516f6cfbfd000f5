/*
 * Handles a tap on one advertisement page. It reads the item at the stored index from the owning
 * pager adapter. If the item has a link, it either passes a live id to the adapter's click handler
 * or opens the link, either in another app or in the in-app advertisement screen, and then logs an
 * analytics event. The adapter's items, liveIdKey, clickHandler and context are read at click
 * time, not when the listener is built.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AdItemClickListener implements View.OnClickListener {

    final AdvertisementPagerAdapter owner;

    /**
     * Index into owner.items, already reduced modulo the item count by the pager adapter; it is
     * not the pager's raw page position.
     */
    final int position;

    AdItemClickListener(AdvertisementPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link makes the click do nothing, and no event is logged.
        if (!TextUtils.isEmpty(owner.items.get(position).getLinkUrl())) {
            String url = owner.items.get(position).getLinkUrl();
            // The key may appear anywhere in the link, so a URL such as "a?liveId=42&x=1" takes
            // the live branch.
            if (url.contains(owner.liveIdKey)) {
                // The id is the value after the live id key, up to the next parameter. A link
                // without a numeric id ignores the click.
                long liveId;
                try {
                    // Uses the first '=' after the key. For "a?liveId=42&x=1", the substring is
                    // "42&x=1" and the split on & or # leaves "42", which parses to 42. With no
                    // '=' after the key, start is -1 and the whole URL is parsed, which throws, so
                    // the click is ignored.
                    int start = url.indexOf('=', url.indexOf(owner.liveIdKey));
                    liveId = Long.parseLong(url.substring(start + 1).split("[&#]", 2)[0]);
                } catch (NumberFormatException e) {
                    return;
                }
                // Title and picture URL come from the same item; the last argument is passed as
                // null.
                owner.clickHandler.load(liveId, owner.items.get(position).getTitle(), owner.items.get(position).getPicUrl(), null);
                Map<String, String> map = new HashMap<>();
                map.put("position", "8");
                map.put("type", "courseAd");
                MobclickAgent.onEvent(owner.context, "AD_CLICK", map);
                MobclickAgent.onEvent(owner.context, "COURSE_AD_CLICK");
            } else {
                Uri uri = Uri.parse(owner.items.get(position).getLinkUrl());
                // Items flagged thirdWebView go to whatever app handles ACTION_VIEW for the URI.
                // The others open AdvertisementActivity with "title" and "url" extras.
                if (owner.items.get(position).isThirdWebView()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    owner.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(owner.context, AdvertisementActivity.class);
                    intent.putExtra("title", owner.items.get(position).getTitle());
                    intent.putExtra("url", owner.items.get(position).getLinkUrl());
                    owner.context.startActivity(intent);
                }
                // Both branches report position "8"; only the type value differs between live and
                // web ads, and only live ads also log COURSE_AD_CLICK.
                Map<String, String> map = new HashMap<>();
                map.put("position", "8");
                map.put("type", "webAd");
                MobclickAgent.onEvent(owner.context, "AD_CLICK", map);
            }
        }
    }
}
