/*
 * Callback for one preloaded ad image, sharing a counter with its AdResDealResult. Each callback,
 * success or failure, bumps loadCount. The callback that brings it to expectedCount calls
 * showBanner. On failure, entries with the failed URL are first pruned from the display list, so
 * they are gone before the banner is shown.
 */
package com.up91.android.exercise.service.model.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Iterator;

class AdImageLoadListener extends SimpleImageLoadingListener
{
    final AdResDealResult adResDealResult;
    final int expectedCount;

    AdImageLoadListener(AdResDealResult adResDealResult, int expectedCount)
    {
        this.adResDealResult = adResDealResult;
        this.expectedCount = expectedCount;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        super.onLoadingComplete(imageUri, view, loadedImage);

        // Counting on both success and failure makes the threshold reachable once every image has
        // reported, whatever the outcome.
        adResDealResult.loadCount++;

        // Equality fires showBanner on the callback that reaches the count; with 3 images, the
        // third callback to arrive triggers it.
        if (adResDealResult.loadCount == expectedCount)
        {
            adResDealResult.showBanner();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        super.onLoadingFailed(imageUri, view, failReason);

        adResDealResult.loadCount++;

        // Drops every entry whose URL equals the failed one, duplicates included. It runs before
        // the count check, so showBanner sees the pruned list and reports unavailable when all
        // images failed.
        Iterator<AdDisplayData> iterator = adResDealResult.adDisplayDataList.iterator();
        while (iterator.hasNext())
        {
            if (iterator.next().getAdUrl().equals(imageUri))
            {
                iterator.remove();
            }
        }

        if (adResDealResult.loadCount == expectedCount)
        {
            adResDealResult.showBanner();
        }
    }
}
