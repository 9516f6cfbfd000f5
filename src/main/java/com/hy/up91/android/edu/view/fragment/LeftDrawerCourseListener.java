package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.assist.listener.StringListListener;

import java.util.List;

class LeftDrawerCourseListener implements StringListListener {

    final LeftDrawerFragment fragment;

    LeftDrawerCourseListener(LeftDrawerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The third-party banner's shown and clicked report addresses both go to the ad network.
     */
    @Override
    public void onItemsAdded(List<String> urls) {
        fragment.submitAdUrls(urls);
    }

    @Override
    public void onItemsRemoved(List<String> urls) {
        fragment.submitAdUrls(urls);
    }
}
