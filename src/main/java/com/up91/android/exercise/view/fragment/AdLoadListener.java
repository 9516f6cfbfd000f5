/*
 * Receives the result of an advertisement load for a race exercise fragment: success publishes the
 * ad and announces it with an "UPDATE_QUESTION_AD" bus event, while an empty result only clears
 * the stored ad.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Stores the result in the static BaseRaceExerciseFragment.advertisement, which all fragment
 * instances share.
 */
class AdLoadListener implements com.nd.hy.android.hermes.assist.listener.AdLoadListener {
    final BaseRaceExerciseFragment fragment;

    AdLoadListener(BaseRaceExerciseFragment baseRaceExerciseFragment) {
        this.fragment = baseRaceExerciseFragment;
    }

    @Override // com.nd.hy.android.hermes.assist.listener.AdLoadListener
    public void onLoadSuccess(Advertisement advertisement) {
        BaseRaceExerciseFragment.advertisement = advertisement;
        // Posted after the assignment, so a subscriber reacting to the event already reads the new
        // ad.
        EventBus.post("UPDATE_QUESTION_AD");
    }

    @Override // com.nd.hy.android.hermes.assist.listener.AdLoadListener
    public void onLoadEmpty() {
        BaseRaceExerciseFragment.advertisement = null;
    }
}
