/*
 * An exercise mode for ordinary questions that takes its display flags from the ExerciseType and
 * leaves every race and server-action hook returning null or zero. Answering types hide
 * explanations and option results, save user answers and show the main timer; any other type shows
 * explanations and option results and hides both timers. The object acts as both its own data
 * policy and its own show policy. Committing only chooses which commit dialog to show, depending
 * on whether any answers are cached.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通题目的考试
 */
public class ComQuestionExercise extends BaseExercise {
    private ExerciseType mExerciseType;

    /**
     * This form skips initShowPolicy, so every flag stays false and the type stays null until
     * setExerciseType, which does not recompute the flags.
     */
    public ComQuestionExercise() {

    }

    public ComQuestionExercise(ExerciseType exerciseType) {
        this.mExerciseType = exerciseType;
        initShowPolicy(exerciseType);
    }

    /**
     * The answering branch leaves mShowSubTimer as it was; isShowSubTimer returns false
     * regardless.
     */
    private void initShowPolicy(ExerciseType exerciseType) {
        if (exerciseType.isResponse()) {
            mShowExplanation = false;
            mShowOptionResult = false;
            mSaveUserAnswer = true;
            mShowTimer = true;
        } else {
            mShowExplanation = true;
            mShowOptionResult = true;
            mSaveUserAnswer = false;
            mShowTimer = false;
            mShowSubTimer = false;
        }
    }

    @Override
    public IDataPolicy getDataPolity() {
        return this;
    }

    @Override
    public List<Integer> getLocalQuestionIds() {
        return null;
    }

    @Override
    public Race getRace() {
        return null;
    }

    @Override
    public FrameAction buildExerciseAction() {
        return null;
    }

    @Override
    public FinishRace getFinishRace() {
        return null;
    }

    @Override
    public FrameAction getCommitAnswerAction(ArrayList<RequestAnswer> requestAnswers) {
        return null;
    }

    @Override
    public FrameAction getUserAnswersAction() {
        return null;
    }

    @Override
    public void doBack(FragmentActivity activity, int questionSize) {

    }

    /**
     * With cached answers, the CLICK_COMMIT dialog is shown and may state the unanswered count.
     * With none, the UN_DO dialog uses the exercise_un_do_commit text instead.
     */
    @Override
    public void doCommit(FragmentActivity activity, int questionSize) {
        List<BrushAnswer> answerList = getAnswerList();
        if (answerList != null && answerList.size() > 0) {
            showCommitDialogFragment(CommitDialogType.CLICK_COMMIT, activity, questionSize,
                    R.string.commit, R.string.tip_commit, R.string.tip_commit_complete);
        } else {
            showCommitDialogFragment(CommitDialogType.UN_DO, activity, questionSize,
                    R.string.commit, R.string.exercise_un_do_commit, R.string.tip_commit_complete);
        }
    }

    @Override
    public boolean isShowOptionResult() {
        return mShowOptionResult;
    }

    @Override
    public boolean isShowExplanation() {
        return mShowExplanation;
    }

    public boolean isShowTimer() {
        return mShowTimer;
    }

    /**
     * Time-out, start and response state are fixed in this mode: the setters do nothing and the
     * getters return false.
     */
    @Override
    public boolean isTimeOut() {
        return false;
    }

    @Override
    public void setTimeOut(boolean timeOut) {

    }

    @Override
    public boolean isShowSubTimer() {
        return false;
    }

    @Override
    public ExerciseType getExerciseType() {
        return mExerciseType;
    }

    @Override
    public void setExerciseType(ExerciseType exerciseType) {
        this.mExerciseType = exerciseType;
    }

    /**
     * Read from the user's current course on each call rather than stored.
     */
    @Override
    public int getCourseId() {
        return AssistModule.INSTANCE.getUserState().getCurrentCourseId();
    }

    @Override
    public int getRaceId() {
        return 0;
    }

    @Override
    public long getRaceLengthMill() {
        return 0;
    }

    @Override
    public int getContinuePosition() {
        return 0;
    }

    @Override
    public ShowPolicy getShowPolity() {
        return this;
    }

    @Override
    public boolean hasSaveUserAnswerAction() {
        return false;
    }

    @Override
    public boolean isStartResponse() {
        return false;
    }

    @Override
    public void setStartResponse(boolean startResponse) {
    }
}
