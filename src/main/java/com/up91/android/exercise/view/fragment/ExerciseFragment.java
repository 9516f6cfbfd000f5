/*
 * A race page loads, answers and hands in its questions through a chain of requests, each started
 * from the callback before it. For an exercise being answered, restoreState sets up the resume
 * states, then the server clock is read, then the user's race state is checked. Next the question
 * ids are taken from the local copy or from the server, which first starts the race. The first
 * group of questions is then loaded and showQuestions fills the pager and starts the clock.
 * continueState, unusualState and committed are shared by the resume, stop, time-out and commit
 * paths. An explanation skips the clock and race-state steps.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.QuestionListAction;
import com.up91.android.exercise.action.RaceFlagAction;
import com.up91.android.exercise.action.ServerTimeAction;
import com.up91.android.exercise.action.UserRaceStateAction;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.ServerTime;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.view.common.ServerTimeSync;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竞赛答题页: a race answered until its end time (a make-up race, for its length), handed in as a
 * whole, and the race's questions shown again with the user's answers and the explanations. Before
 * a race is answered the server's clock is read and the user's state in the race checked (a race
 * handed in already opens its result). A race left half-way is resumed at the question reached.
 */
public class ExerciseFragment extends BaseRaceExerciseFragment {

    public static ExerciseFragment newInstance(Bundle bundle) {
        ExerciseFragment fragment = new ExerciseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean parseArguments() {
        // A false result makes the base onBaseCreate finish the activity before any view is bound.
        exercise = ExerciseNavigator.getExerciseFromBundle(getArguments());
        return exercise != null;
    }

    @Override
    protected void initData() {
        // initViews must come first: it binds titleView, viewPager and timer, which the steps
        // below use.
        initViews();
        if (exercise.getRace() != null) {
            titleView.setText(exercise.getRace().getTitle());
        } else if (exercise.getFinishRace() != null) {
            titleView.setText(exercise.getFinishRace().getTitle());
        }
        // Without a network, the no-network view is shown with no tap action, and no adapter is
        // created or request made.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            showErrorState(true, null);
            return;
        }
        ServerTimeSync.setDisplaySize(exercise.getCourseId(), exercise.getRaceId());
        // The adapter counts questionIds, which stays empty until onQuestionIdsLoaded fills it.
        pagerAdapter = new ExercisePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The resume states are restored before any request because timeLeft and resumeUnfinished
        // read continueState once the questions arrive.
        if (exercise.getExerciseType().isResponse()) {
            restoreState();
            syncServerTime();
        } else {
            loadQuestions();
        }
    }

    /**
     * A race started afresh drops what an earlier attempt left. The resume states keep the page
     * reached (the question pages store it with each answer) and the time left.
     */
    @Override
    protected void restoreState() {
        ExerciseType type = exercise.getExerciseType();
        // A fresh start drops the answers and interrupted state cached by an earlier attempt.
        if (type.isStartResponse()) {
            UserExerciseCache.clearUserAnswers();
            UserExerciseCache.clearUnusualState();
        }
        continueState = UserExerciseCache.getContinueState();
        // With no saved state, a new one is built for this user, course and race, with the whole
        // race length as its countdown.
        if (continueState == null) {
            Race race = new Race();
            race.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
            race.setCourseId(exercise.getCourseId());
            race.setRaceId(exercise.getRaceId());
            continueState = new RaceContinueState(race);
            continueState.setCountDownTime(exercise.getRaceLengthMill());
        }
        // A fresh start also overwrites a saved state's page and countdown, so stale progress is
        // not resumed.
        if (type.isStartResponse()) {
            continueState.setQuestionPosition(exercise.getContinuePosition());
            continueState.setCountDownTime(exercise.getRaceLengthMill());
        }
        continueState.save();
        unusualState = UserExerciseCache.getUnusualState();
        // An interrupted state of another race is replaced. Its type follows the response kind: a
        // normal response gets the normal type, any other the finish type.
        if (unusualState == null || unusualState.getRaceId() != exercise.getRaceId()) {
            UserExerciseCache.clearUnusualState();
            unusualState = new RaceUnusualState(exercise.getCourseId(), exercise.getRaceId(),
                    type.isNormalResponse() ? ExerciseType.RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE
                            : ExerciseType.RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE);
        }
        // Both states carry the same page, so they agree on where to resume.
        unusualState.setQuestionPosition(continueState.getQuestionPosition());
        unusualState.save();
    }

    /**
     * 同步服务器时间, then the user's state in the race.
     */
    final void syncServerTime() {
        request(new ServerTimeAction(), new ServerTimeCallback(this));
    }

    class ServerTimeCallback implements RequestCallback<ServerTime> {
        final ExerciseFragment fragment;

        ServerTimeCallback(ExerciseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(ServerTime serverTime) {
            // With no time in the reply, the stored server time and offset are left as they were,
            // and the chain still goes on.
            if (serverTime != null && serverTime.getNow() != null) {
                long now = DateUtils.parseJsonDateMillis(serverTime.getNow());
                AssistConfig.getInstance().setServerTime(now);
                // The offset is server time minus device time; a server 5,000 ms ahead gives
                // +5000.
                ServerTimeSync.setTimeOffset(now - System.currentTimeMillis());
            }
            fetchUserRaceState();
        }

        @Override
        public void onFail(RequestError error) {
            // A failure ends the chain here; the race state is not fetched.
            showErrorState(false, new ExerciseNavClickListener(this));
        }
    }

    final void fetchUserRaceState() {
        request(new UserRaceStateAction(exercise.getCourseId(), exercise.getRaceId()), new UserRaceStateCallback(this));
    }

    /**
     * A race the user has handed in (status 3) opens its result instead.
     */
    class UserRaceStateCallback implements RequestCallback<UserRaceState> {
        final ExerciseFragment fragment;

        UserRaceStateCallback(ExerciseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(UserRaceState state) {
            // Progress is cleared before the result page opens, so the handed-in race is not
            // offered for resuming. A null state or any other status goes on to load the
            // questions.
            if (state != null && state.getStatus() == 3) {
                clearProgress();
                ExerciseNavigator.startEvaluationResult(getActivity(), exercise);
                getActivity().finish();
            } else {
                loadQuestions();
            }
        }

        @Override
        public void onFail(RequestError error) {
            showErrorState(false, new ExerciseOpClickListener(this));
        }
    }

    /**
     * A resumed race uses the question ids kept from its first opening.
     */
    @Override
    protected void loadQuestions() {
        List<Integer> localIds = exercise.getLocalQuestionIds();
        // A resumed race with a non-empty local list skips the server fetch and the race-start
        // request. An empty or null list falls back to the server.
        if (exercise.getExerciseType().isContinueResponse() && localIds != null && localIds.size() > 0) {
            submitQuestionIds(localIds);
        } else {
            loadRemoteQuestions();
        }
    }

    /**
     * 取得试卷: the race's serial of question ids.
     */
    @Override
    protected void loadRemoteQuestions() {
        // Cached exercise data is dropped before a new serial replaces it.
        UserExerciseCache.clearExerciseData();
        request(exercise.buildExerciseAction(), new RemoteQuestionsCallback(this));
    }

    class RemoteQuestionsCallback implements RequestCallback<ExerciseSerial> {
        final ExerciseFragment fragment;

        RemoteQuestionsCallback(ExerciseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(ExerciseSerial serial) {
            // A null serial, a null id list or an empty id list all show the error view, without
            // the failure's message.
            if (serial != null && serial.getQuestionIds() != null && serial.getQuestionIds().size() > 0) {
                loadRemoteQuestionBySerial(serial);
            } else {
                showErrorState(false, new ExerciseHomeClickListener(this));
            }
        }

        @Override
        public void onFail(RequestError error) {
            showMessage(error.getMessage());
            showErrorState(false, new ExerciseHomeClickListener(this));
        }
    }

    /**
     * A race to answer is started on the server first; an explanation goes on to its questions.
     */
    final void loadRemoteQuestionBySerial(ExerciseSerial serial) {
        if (exercise.getExerciseType().isResponse()) {
            // The serial is held by the callback so its ids are submitted only after the
            // race-start request succeeds.
            request(new RaceFlagAction(exercise.getCourseId(), exercise.getRaceId()), new SerialQuestionsCallback(this, serial));
        } else {
            submitQuestionIds(serial.getQuestionIds());
        }
    }

    class SerialQuestionsCallback implements RequestCallback<Serializable> {
        final ExerciseFragment fragment;
        final ExerciseSerial exerciseSerial;

        SerialQuestionsCallback(ExerciseFragment fragment, ExerciseSerial exerciseSerial) {
            this.fragment = fragment;
            this.exerciseSerial = exerciseSerial;
        }

        @Override
        public void onSuccess(Serializable result) {
            submitQuestionIds(exerciseSerial.getQuestionIds());
        }

        @Override
        public void onFail(RequestError error) {
            showErrorState(false, new ExerciseSerialClickListener(this));
        }
    }

    /**
     * Loads the first questions (the pages load the others as they come), and for an explanation
     * the answers the user handed in.
     */
    @Override
    protected void submitQuestionIds(List<Integer> questionIds) {
        // Only the group under key 0 of the map built from the ids is requested here, with its
        // size as the count.
        ArrayList<Integer> firstIds = exercise.getQuestionIdMap(questionIds).get(0);
        // The callback keeps the full id list so that all pages are shown, not just the first
        // group.
        request(new QuestionListAction(exercise.getCourseId(), firstIds, firstIds.size()),
                new QuestionIdsCallback(this, questionIds));
    }

    class QuestionIdsCallback implements RequestCallback<Serializable> {
        final ExerciseFragment fragment;
        final List<Integer> questionIds;

        QuestionIdsCallback(ExerciseFragment fragment, List<Integer> questionIds) {
            this.fragment = fragment;
            this.questionIds = questionIds;
        }

        @Override
        public void onSuccess(Serializable result) {
            // An explanation also fetches the handed-in answers. Both outcomes show the questions,
            // so a failed answer fetch does not block the pages.
            if (exercise.getExerciseType().isExplain()) {
                request(exercise.getUserAnswersAction(), new RequestCallback<Serializable>() {
                    @Override
                    public void onSuccess(Serializable answers) {
                        showQuestions(questionIds);
                    }

                    @Override
                    public void onFail(RequestError error) {
                        showQuestions(questionIds);
                    }
                });
            } else {
                showQuestions(questionIds);
            }
        }

        @Override
        public void onFail(RequestError error) {
            showErrorState(false, new ExerciseQuestionIdsClickListener(this));
        }
    }

    private void showQuestions(List<Integer> ids) {
        // The exercise takes the ids before the pager is filled.
        exercise.setQuestionIds(ids);
        onQuestionIdsLoaded(ids);
        if (exercise.getExerciseType().isResponse()) {
            // Once this is set, doBack asks before leaving instead of finishing at once.
            exercise.setStartResponse(true);
            timer.start(timeLeft());
            resumeUnfinished();
        }
    }

    /**
     * A race runs until its end on the server's clock; a make-up race for what is left of its
     * length.
     */
    private long timeLeft() {
        // The remaining time is the end time minus the stored server time. An end 30 minutes past
        // that time gives 1,800,000 ms. Other responses, or a missing race, use the countdown that
        // restoreState set or that onStop saved.
        if (exercise.getExerciseType().isNormalResponse() && exercise.getRace() != null) {
            return DateUtils.parseJsonDateMillis(exercise.getRace().getEndTime())
                    - AssistConfig.getInstance().getServerTime();
        }
        return continueState.getCountDownTime();
    }

    /**
     * Offers to go on from the page reached before, or to start again.
     */
    @Override
    protected void resumeUnfinished() {
        // A saved page of 0 opens the first page without asking.
        if (exercise.getExerciseType().isContinueResponse() && continueState.getQuestionPosition() > 0) {
            DialogHelper.showDialog(getActivity().getSupportFragmentManager(),
                    new ContinueDialogFactory(this), "continue_dialog");
        }
    }

    @ReceiveEvents(name = "CONTINUE_OR_RESTART")
    private void onContinueOrRestart(int position) {
        // The position is clamped to the last page: 25 with 20 questions opens index 19.
        viewPager.setCurrentItem(Math.min(position, questionIds.size() - 1));
        // The answered list is rebuilt so it matches the answers cached so far.
        onAnswerSaved();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The countdown is saved only while answering and before hand-in. The clock's seconds are
        // multiplied by 1000L as a long, so 1,500 s is stored as 1,500,000 ms.
        if (continueState != null && exercise.getExerciseType().isResponse() && !committed) {
            continueState.setCountDownTime(timer.getCountDownTime() * 1000L);
            continueState.save();
        }
    }

    /**
     * 交卷: all the answers in one request; the result page follows.
     */
    @Override
    protected void commitUserAnswer(CommitDialogType type) {
        // The sticky commit event is cleared so it cannot start this commit again.
        EventBus.clearStickyEvents("COMMIT_USER_ANSWER");
        ArrayList<RequestAnswer> answers = new ArrayList<>();
        HashMap<Integer, ArrayList<RequestAnswer>> answerMap = exercise.getRequestAnswerMap();
        if (answerMap != null) {
            // Groups are read by keys 0 to size minus one, so the answers are handed in group by
            // group in key order.
            for (int i = 0; i < answerMap.size(); i++) {
                answers.addAll(answerMap.get(i));
            }
        }
        // The loader is hidden on both outcomes of the request.
        loader.show();
        request(exercise.getCommitAnswerAction(answers), new RequestCallback<Serializable>() {
            @Override
            public void onSuccess(Serializable result) {
                loader.hide();
                // committed is set before onCommitSuccess runs. After that, onStop no longer saves
                // the countdown, and later commit events and time-outs do nothing.
                committed = true;
                onCommitSuccess();
            }

            @Override
            public void onFail(RequestError error) {
                loader.hide();
                // On failure committed stays false, so the answers can be handed in again.
                showMessage(error.getMessage());
            }
        });
    }

    @Override
    protected void onCommitSuccess() {
        // The clock is stopped first so it cannot time out while the result page opens.
        stopTimer();
        clearProgress();
        showMessage(getString(R.string.tip_finish_commit_success));
        ExerciseNavigator.startEvaluationResult(getActivity(), exercise);
        getActivity().finish();
    }

    private void clearProgress() {
        UserExerciseCache.clearUnusualState();
        if (continueState != null) {
            // The state is marked and saved as committed before clearCommittedContinueStates runs,
            // so that call also removes this race's state.
            continueState.setCommit(true);
            continueState.save();
        }
        UserExerciseCache.clearCommittedContinueStates();
    }

    /**
     * Leaving a race being answered asks first; the race stays open to resume.
     */
    @Override
    protected void doBack() {
        // exercise.isStartResponse is set only once showQuestions has run. Leaving while still
        // loading finishes at once.
        if (exercise != null && exercise.getExerciseType().isResponse() && exercise.isStartResponse()) {
            exercise.doBack(getActivity(), questionIds.size());
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void showAnswerCard() {
        DialogHelper.showDialog(getActivity().getSupportFragmentManager(),
                new AnswerCardDialogFactory(this), "answercard_dialog");
    }

    /**
     * The race is over: the answers must be handed in.
     */
    @Override
    public void onTimeout(View timerView) {
        // The time-out flag is set even after a hand-in. The commit dialog is shown only while
        // attached and not yet committed.
        exercise.setTimeOut(true);
        if (getActivity() != null && !committed) {
            exercise.showCommitDialogFragment(CommitDialogType.TIME_OUT_USER_COMMIT, getActivity(),
                    questionIds.size(), R.string.commit, 0, R.string.tip_race_time_out);
        }
    }
}
