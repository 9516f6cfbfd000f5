/*
 * Opens a pager ad's link when its image is tapped. If the ad at the stored position has a link,
 * its click report goes to the view's click listener and the link is sent out via ACTION_VIEW.
 */
package com.up91.android.exercise.customview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.up91.android.exercise.service.model.SnmiAd;

class SnmiAdClickListener implements View.OnClickListener {
    final SnmiAdPagerAdapter adapter;
    final int position;

    SnmiAdClickListener(SnmiAdPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Ads with an empty link ignore taps and report no click.
        if (!TextUtils.isEmpty(adapter.snmiAdView.ads.get(position).getLink())) {
            if (adapter.snmiAdView.adClickListener != null) {
                adapter.snmiAdView.adClickListener.reportClick(adapter.snmiAdView.ads.get(position).getClickreport());
            }
            Uri uri = Uri.parse(adapter.snmiAdView.ads.get(position).getLink());
            // startActivity throws when no app handles the URI; the trace is printed and the tap
            // ends there.
            try {
                adapter.snmiAdView.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
