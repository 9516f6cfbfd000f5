/*
 * Launches a paper-mode exercise. It reads the Paper from the intent's "EXERCISE_ACTIVITY_INTENT"
 * bundle and builds a Race from it for the current user and course. It then adds that race to the
 * same bundle as a RaceParam with 0 and hands the bundle to PaperExerciseFragment.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.fragment.PaperExerciseFragment;

public class PaperExerciseActivity extends ExerciseBaseActivity {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        
        // Both the bundle and its Paper are dereferenced without checks, so launchers must supply
        // them.
        Bundle bundle = getIntent().getBundleExtra("EXERCISE_ACTIVITY_INTENT");
        Paper paper = (Paper)bundle.getSerializable("PAPER");
        
        Race race = new Race();
        race.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
        race.setCourseId(AssistModule.INSTANCE.getUserState().getCurrentCourseId());
        race.setRaceId(paper.getPaperId());
        // The paper's seconds are multiplied by 1000, so 1800 becomes 1800000.
        race.setCompletionSeconds(paper.getCompletionSeconds() * 1000);
        race.setTitle(paper.getTitle());
        
        bundle.putSerializable("EXERCISE_TYPE", (ExerciseType) bundle.getSerializable("EXERCISE_TYPE"));
        bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(race, 0));
        bundle.putSerializable("PAPER", paper);

        showFragment(PaperExerciseFragment.newInstance(bundle));
    }
}
