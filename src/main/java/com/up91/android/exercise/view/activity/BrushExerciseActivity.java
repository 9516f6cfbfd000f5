/*
 * Starts the brush-question exercise screen from the AnswerSpreadData serialized under
 * "ANSWER_SPREAD_DATA" in the intent extras, handing it to BrushQuestionExerciseFragment; when the
 * extras or that entry are missing, the activity finishes at once without showing a fragment.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.view.fragment.BrushQuestionExerciseFragment;

/**
 * 刷题页面
 */
public class BrushExerciseActivity extends ExerciseBaseActivity {
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            AnswerSpreadData answerData = (AnswerSpreadData) extras
                    .getSerializable("ANSWER_SPREAD_DATA");
            if (answerData != null) {
                showFragment(BrushQuestionExerciseFragment.newInstance(answerData));
                return;
            }
        }
        finish();
    }
}
