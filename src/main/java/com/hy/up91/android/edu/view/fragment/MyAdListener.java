package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class MyAdListener implements AdLoadListener {

    final MyFragment$2 listener;

    MyAdListener(MyFragment$2 listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisement) {
        // Logged-in users get the inline listener; otherwise adBanner shows the items.
        if (listener.fragment.isLoggedIn()) {
            listener.fragment.inlineAdListener.onLoadSuccess(advertisement);
        } else {
            listener.fragment.adBanner
                    .setItems(advertisement.getItems(), listener.fragment.adPosition);
            listener.fragment.adBanner.setiJump2CourseDetailsListener(listener.fragment);
            listener.fragment.adBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadEmpty() {
        // An empty result hides adBanner even for logged-in users, whose ads go to the inline
        // listener.
        listener.fragment.adBanner.setVisibility(View.GONE);
    }
}
