/*
 * Applies the result of an ad load to one advertisement row of MyItemAdapter. On success it passes
 * the loaded items, with the number 7, to the holder's advertisement view and shows it. On an
 * empty result it hides that view when the view exists.
 */
package com.hy.up91.android.edu.view.adapter;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class AdvertisementBinder implements AdLoadListener {

    final MyItemAdapter adapter;
    final MyItemAdapter.AdvertisementHolder holder;

    AdvertisementBinder(MyItemAdapter adapter, MyItemAdapter.AdvertisementHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisement) {
        holder.advertisementView.showAds(advertisement.getItems(), 7);
        holder.advertisementView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEmpty() {
        if (holder.advertisementView != null) {
            holder.advertisementView.setVisibility(View.GONE);
        }
    }
}
