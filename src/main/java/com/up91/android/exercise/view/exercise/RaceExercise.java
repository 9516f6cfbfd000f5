/*
 * Race-backed exercise that acts as its own data policy and show policy, since getDataPolity and
 * getShowPolity both return this. Data calls delegate to the RaceParam given at construction,
 * building actions keyed by its course id and race id and reading cached question ids for the same
 * pair. The ExerciseType sets the display flags once, in the constructor: answering a race hides
 * explanations and results, saves answers and shows timers, while other types show everything and
 * save nothing. Back and commit open a confirm dialog through the inherited
 * showCommitDialogFragment.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AnswerListRequestAction;
import com.up91.android.exercise.action.ExerciseSerialAction;
import com.up91.android.exercise.action.UserAnswersAction;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.util.ArrayList;
import java.util.List;

public class RaceExercise extends BaseExercise {
    private RaceParam mRaceParam;
    private ExerciseType mExerciseType;

    /**
     * Leaves type and RaceParam null and sets no flags; only code inside this class can call it.
     */
    private RaceExercise() {
    }

    public RaceExercise(ExerciseType type, RaceParam raceParam) {
        mExerciseType = type;
        mRaceParam = raceParam;
        // Must run after mRaceParam is assigned, because initShowPolicy reads its mode.
        initShowPolicy(type);
    }

    private void initShowPolicy(ExerciseType type) {
        if (type.isRaceResponse()) {
            mShowExplanation = false;
            mShowOptionResult = false;
            mSaveUserAnswer = true;
            mShowTimer = true;
            // Whole-timer mode hides the per-question timer and sub-timer mode shows it; a mode
            // matching neither leaves mShowSubTimer at whatever value it already held.
            if (com.up91.android.exercise.service.model.RaceModeHelper.isWholeTimerMode(mRaceParam.getMode())) {
                mShowSubTimer = false;
            } else if (com.up91.android.exercise.service.model.RaceModeHelper.isSubTimerMode(mRaceParam.getMode())) {
                mShowSubTimer = true;
            }
        } else {
            mShowExplanation = true;
            mShowOptionResult = true;
            mSaveUserAnswer = false;
            mShowTimer = false;
            mShowSubTimer = false;
        }
    }

    @Override
    public ExerciseType getExerciseType() {
        return mExerciseType;
    }

    @Override
    public void setExerciseType(ExerciseType ExerciseType) {
        // The display flags keep the values set at construction; changing the type here does not
        // recompute them.
        mExerciseType = ExerciseType;
    }

    @Override
    public IDataPolicy getDataPolity() {
        return this;
    }

    @Override
    public int getCourseId() {
        return mRaceParam.getCourseId();
    }

    @Override
    public int getRaceId() {
        return mRaceParam.getRaceId();
    }

    @Override
    public int getContinuePosition() {
        return mRaceParam.getQuestionPosition();
    }

    @Override
    public long getRaceLengthMill() {
        return mRaceParam.getRaceLengthMill();
    }

    @Override
    public FrameAction buildExerciseAction() {
        // Loads the exercise for this course and race; the commit and user-answer actions below
        // use the same id pair.
        return new ExerciseSerialAction(mRaceParam.getCourseId(), mRaceParam.getRaceId());
    }

    @Override
    public FrameAction getCommitAnswerAction(ArrayList<RequestAnswer> requestAnswers) {
        return new AnswerListRequestAction(mRaceParam.getCourseId(), mRaceParam.getRaceId(), requestAnswers);
    }

    @Override
    public FrameAction getUserAnswersAction() {
        return new UserAnswersAction(mRaceParam.getCourseId(), mRaceParam.getRaceId());
    }

    @Override
    public void doBack(FragmentActivity activity, int requestCode) {
        // QUIT dialog with the quit title and two tip strings; showCommitDialogFragment decides
        // how each string is used, and doCommit follows the same pattern with the commit strings.
        showCommitDialogFragment(CommitDialogType.QUIT, activity, requestCode,
                R.string.quit, R.string.tip_quit, R.string.tip_quit_complete);
    }

    @Override
    public void doCommit(FragmentActivity activity, int requestCode) {
        showCommitDialogFragment(CommitDialogType.CLICK_COMMIT, activity, requestCode,
                R.string.commit, R.string.tip_commit, R.string.tip_commit_complete);
    }

    @Override
    public List<Integer> getLocalQuestionIds() {
        // Question ids come from the local cache for this course and race, not from the RaceParam.
        return UserExerciseCache.getQuestionIds(mRaceParam.getCourseId(), mRaceParam.getRaceId());
    }

    @Override
    public Race getRace() {
        // ExerciseNavigator builds the RaceParam from either a Race or a FinishRace, and
        // startEvaluationResult reads this getter for normal-response types.
        return mRaceParam.getRace();
    }

    @Override
    public FinishRace getFinishRace() {
        return mRaceParam.getFinishRace();
    }

    @Override
    public ShowPolicy getShowPolity() {
        return this;
    }

    @Override
    public boolean isShowOptionResult() {
        return mShowOptionResult;
    }

    @Override
    public boolean isShowExplanation() {
        return mShowExplanation;
    }

    /**
     * ShowPolicy does not declare this getter.
     */
    public boolean isShowTimer() {
        return mShowTimer;
    }

    @Override
    public boolean isShowSubTimer() {
        return mShowSubTimer;
    }

    @Override
    public boolean hasSaveUserAnswerAction() {
        return mSaveUserAnswer;
    }

    @Override
    public boolean isStartResponse() {
        // Unlike the display flags, this flag and the timeout flag below are runtime state changed
        // only through their setters; initShowPolicy leaves them alone.
        return mIsStartResponse;
    }

    @Override
    public void setStartResponse(boolean isStartResponse) {
        mIsStartResponse = isStartResponse;
    }

    @Override
    public boolean isTimeOut() {
        return mTimeOut;
    }

    @Override
    public void setTimeOut(boolean isTimeout) {
        mTimeOut = isTimeout;
    }
}
