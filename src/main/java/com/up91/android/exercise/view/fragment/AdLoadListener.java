package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.callback.AdLoadCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Stores the result in the static BaseRaceExerciseFragment.questionAd, which all fragment
 * instances share.
 */
class AdLoadListener implements AdLoadCallback {
    final BaseRaceExerciseFragment$7 fragment;

    AdLoadListener(BaseRaceExerciseFragment$7 baseRaceExerciseFragment) {
        this.fragment = baseRaceExerciseFragment;
    }

    @Override // com.nd.hy.android.hermes.assist.callback.AdLoadCallback
    public void onLoadSuccess(Advertisement advertisement) {
        BaseRaceExerciseFragment.questionAd = advertisement;
        // Listeners hear about the ad only on success. An empty load clears the ad without
        // posting.
        EventBus.post("UPDATE_QUESTION_AD");
    }

    @Override // com.nd.hy.android.hermes.assist.callback.AdLoadCallback
    public void onLoadEmpty() {
        BaseRaceExerciseFragment.questionAd = null;
    }
}
