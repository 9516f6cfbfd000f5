/*
 * Stores the result of an advertisement load in the static advertisement field shared by
 * BaseExerciseFragment, and posts UPDATE_QUESTION_AD after a successful load.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class AdvertisementCallback implements AdLoadListener {
    AdvertisementCallback(BaseExerciseFragment owner) {
        this.owner = owner;
    }

    final BaseExerciseFragment owner;

    @Override
    public void onLoadSuccess(Advertisement ad) {
        BaseExerciseFragment.advertisement = ad;
        EventBus.post("UPDATE_QUESTION_AD");
    }

    @Override
    public void onLoadEmpty() {
        // An empty load clears the shared field, so a later read finds no ad rather than the
        // previous one.
        BaseExerciseFragment.advertisement = null;
    }
}
