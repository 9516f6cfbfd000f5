/*
 * Serializable contract for where an exercise gets its data and how it reacts to back and commit:
 * the course and race ids, resume position and duration, the actions that load questions, submit
 * answers and fetch earlier answers, cached question ids, and the Race or FinishRace behind it.
 * getDataPolity lets an implementation return itself, as RaceExercise does.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface IDataPolicy extends Serializable {
    IDataPolicy getDataPolity();

    ExerciseType getExerciseType();

    void setExerciseType(ExerciseType type);

    int getCourseId();

    int getRaceId();

    int getContinuePosition();

    long getRaceLengthMill();

    FrameAction buildExerciseAction();

    FrameAction getCommitAnswerAction(ArrayList<RequestAnswer> requestAnswers);

    FrameAction getUserAnswersAction();

    void doBack(FragmentActivity activity, int requestCode);

    void doCommit(FragmentActivity activity, int requestCode);

    HashMap<String, AnswerState> getAnswerStateMap();

    List<Integer> getLocalQuestionIds();

    Race getRace() ;


    FinishRace getFinishRace();
}
