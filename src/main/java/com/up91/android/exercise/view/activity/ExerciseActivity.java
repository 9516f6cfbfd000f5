/*
 * Hosts ExerciseFragment, created from the bundle stored under "EXERCISE_ACTIVITY_INTENT" in the
 * intent, inside fragment_container of activity_exercise. It extends AssistActivity directly, so
 * the keep-screen-on setting applied in ExerciseBaseActivity does not apply here.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.fragment.ExerciseFragment;

public class ExerciseActivity extends AssistActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra(
                "EXERCISE_ACTIVITY_INTENT");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container,
                ExerciseFragment.newInstance(bundle));
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is posted on EventBus as "KEYCODE_BACK" and consumed, so the
        // activity does not close by itself and subscribers decide; repeats from a held key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBus.post("KEYCODE_BACK");

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
