/*
 * Opens the advertisement page for one pager slot: a click builds an Intent for
 * AdvertisementActivity with the title and link of the item at the stored position, and starts it
 * from the adapter's context.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;

class AdvertisementClickListener implements View.OnClickListener {
    final AdvertisementPagerAdapter adapter;
    final int position;

    AdvertisementClickListener(AdvertisementPagerAdapter advertisementpageradapter, int i) {
        this.adapter = advertisementpageradapter;
        this.position = i;
    }

    @Override
    public void onClick (View view){
        Intent intent = new Intent(adapter.context, AdvertisementActivity.class);
        // The item is read from the adapter's list at click time, not when the listener was built.
        intent.putExtra("title", adapter.items.get(position).getTitle());
        intent.putExtra("url", adapter.items.get(position).getLinkUrl());
        adapter.context.startActivity(intent);
    }

}
