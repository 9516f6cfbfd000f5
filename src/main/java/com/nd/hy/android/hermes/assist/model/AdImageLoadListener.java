/*
 * Tracks the image loads of one Advertisement and triggers its callback after the last one
 * reports. Every success or failure increments the advertisement's shared loadCount. A failure
 * also removes each item whose picture URL equals the failed URI, so only loaded items are
 * delivered. When the count equals expectedCount, showBanner picks success or empty.
 */
package com.nd.hy.android.hermes.assist.model;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Iterator;

class AdImageLoadListener extends SimpleImageLoadingListener {

    final Advertisement advertisement;

    final int expectedCount;

    AdImageLoadListener(Advertisement advertisement, int expectedCount) {
        this.advertisement = advertisement;
        this.expectedCount = expectedCount;
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        advertisement.loadCount++;
        // The equality test fires once per batch: with 3 items, the third report triggers
        // showBanner, whether it is a success or a failure.
        if (advertisement.loadCount == expectedCount) advertisement.showBanner();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        advertisement.loadCount++;

        //移除加载失败的广告项
        for (Iterator<Advertisement.AdvertisementItem> iterator = advertisement.items.iterator(); iterator.hasNext(); ) {
            Advertisement.AdvertisementItem item = iterator.next();
            if (item.getPicUrl().equals(imageUri)) {
                iterator.remove();
            }
        }

        if (advertisement.loadCount == expectedCount) advertisement.showBanner();

    }
}
