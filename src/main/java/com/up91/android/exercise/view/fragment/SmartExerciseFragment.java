/*
 * Drives a smart exercise session from a serialized SmartExerciseData argument that carries the
 * bank id, exercise type, serial and preselected question ids. For response-type exercises it
 * fetches the bank's question ids from the server and runs a timer from 0 that is paused in onStop
 * and restarted in onStart. For other types it first submits the preselected ids with the serial
 * and then requests their question list. Both paths end in onQuestionIdsLoaded plus
 * exercise.setQuestionIds, and committing sends the collected answers under the serial and, on
 * acceptance, opens the evaluation result screen.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AnswerSubmitAction;
import com.up91.android.exercise.action.BankQuestionIdsAction;
import com.up91.android.exercise.action.QuestionListAction;
import com.up91.android.exercise.action.SmartAnswersAction;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.common.ServerTimeSync;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.List;

public class SmartExerciseFragment extends BaseRaceExerciseFragment {
    /**
     * Source of bankId, selectedQuestionIds and serial, which parseArguments copies out of it.
     */
    private SmartExerciseData exerciseData;

    int bankId;
    ArrayList<Integer> selectedQuestionIds;
    /**
     * Identifies the session on the server. It is sent with both the id submission and the answer
     * submission, and commitUserAnswer may fill it in later.
     */
    String serial;

    public static SmartExerciseFragment newInstance(Bundle args) {
        SmartExerciseFragment fragment = new SmartExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean parseArguments() {
        Bundle arguments = getArguments();
        // Without arguments, parsing reports failure; when arguments exist, the
        // SMART_EXERCISE_DATA entry is read unchecked.
        if (arguments == null) {
            return false;
        }
        exerciseData = (SmartExerciseData) arguments.getSerializable("SMART_EXERCISE_DATA");
        exercise = new ComQuestionExercise(exerciseData.getExerciseType());
        exercise.setExerciseType(exerciseData.getExerciseType());
        bankId = exerciseData.getBankId();
        selectedQuestionIds = exerciseData.getQuestionIds();
        serial = exerciseData.getSerial();
        return true;
    }

    @Override
    protected void initData() {
        initViews();

        // Offline, only the error state is shown, with no click listener, and no adapter is
        // attached and no request is made.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            showErrorState(true, null);
        } else {
            ServerTimeSync.setDisplaySize(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), exercise.getRaceId());
            pagerAdapter = new SmartExerciseFragmentAdapter(this, getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            if (exercise.getExerciseType().isResponse()) {
                restoreState();
            }
            loadQuestions();

        }
    }

    @Override
    protected void restoreState() {

    }

    @Override
    protected void loadQuestions() {
        // Non-response types depend on preselected ids; with none, the activity is closed because
        // there is nothing to load.
        if (exercise.getExerciseType().isResponse()) {
            loadRemoteQuestions();
        } else {
            if (selectedQuestionIds != null && selectedQuestionIds.size() > 0) {
                submitQuestionIds(selectedQuestionIds);
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    protected void loadRemoteQuestions() {
        // Cached exercise data is cleared on every remote load, but user answers only for
        // response-type exercises.
        UserExerciseCache.clearExerciseData();

        if (exercise.getExerciseType().isResponse())
            UserExerciseCache.clearUserAnswers();
        request(new BankQuestionIdsAction(bankId), new RequestCallback<ArrayList<Integer>>() {
            @Override
            public void onSuccess(ArrayList<Integer> ids) {
                // Only a non-empty id list starts the exercise. An empty list shows an error with
                // a navigate action, and a failed request shows one with a retry action.
                if (ids != null && ids.size() > 0) {
                    // onQuestionIdsLoaded runs before exercise.setQuestionIds, the same order that
                    // loadQuestionList uses.
                    onQuestionIdsLoaded(ids);
                    exercise.setQuestionIds(ids);
                } else
                    showErrorState(false, new ExerciseNavigateClickListener(SmartExerciseFragment.this));
            }

            @Override
            public void onFail(RequestError error) {
                showErrorState(false, new ExerciseNavigateRetryClickListener(SmartExerciseFragment.this));
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        if (exercise != null && exercise.getExerciseType().isResponse()) {
            if (timer != null) {
                // Restarts the timer from its countdown value multiplied by 1000, pairing with the
                // pause in onStop; non-response exercises leave the timer alone.
                timer.start(timer.getCountDownTime() * 1000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (exercise != null && exercise.getExerciseType().isResponse()) {
            if (timer != null) {
                timer.pause();
            }
        }
    }

    @Override
    protected void onQuestionIdsLoaded(List<Integer> questionIds) {
        super.onQuestionIdsLoaded(questionIds);
        if (exercise.getExerciseType().isResponse()) {
            // A freshly loaded id list switches the timer to TIME_MODE and starts it from 0.
            timer.setTimeMode(TimerView.TimerState.TIME_MODE);
            timer.start(0);
        }
    }

    @Override
    protected void resumeUnfinished() {
    }

    @Override
    protected void submitQuestionIds(List<Integer> selectedQuestionIds) {
        // An empty or null list sends nothing. The cast requires an ArrayList, and any other List
        // implementation throws ClassCastException.
        if (selectedQuestionIds != null && selectedQuestionIds.size() > 0) {
            request(new SmartAnswersAction(serial, (ArrayList<Integer>) selectedQuestionIds), new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // A true result means the ids were accepted and their questions are loaded
                    // next. False offers a reset, and a request failure offers a reset with retry.
                    if (result) {
                        loadQuestionList();
                    } else {
                        showErrorState(false, new ExerciseResetClickListener(SmartExerciseFragment.this));
                    }
                }

                @Override
                public void onFail(RequestError error) {
                    showErrorState(false, new ExerciseResetRetryClickListener(SmartExerciseFragment.this));
                }
            });
        }
    }

    final void loadQuestionList() {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();

        // Requests questions for the selectedQuestionIds field, not the ids passed to
        // submitQuestionIds.
        // The returned list is not read; success only marks those ids as loaded.
        request(new QuestionListAction(courseId, selectedQuestionIds, 0), new RequestCallback<BaseEntry<List<Question>>>() {
            @Override
            public void onSuccess(BaseEntry<List<Question>> result) {
                onQuestionIdsLoaded(selectedQuestionIds);
                exercise.setQuestionIds(selectedQuestionIds);
            }

            @Override
            public void onFail(RequestError error) {
                showErrorState(false, new ExerciseResetRetryClickListener(SmartExerciseFragment.this));
            }
        });
    }

    @Override
    protected void commitUserAnswer(CommitDialogType type) {
        EventBus.clearStickyEvents("COMMIT_USER_ANSWER");
        // When no serial came with the arguments, it is taken from the cached copy of the first
        // answered question, when there is one.
        if (TextUtils.isEmpty(serial) && answeredQuestionIds != null && answeredQuestionIds.size() > 0) {
            serial = UserExerciseCache.getQuestion(answeredQuestionIds.get(0)).getSerialId();
        }
        List<BrushAnswer> answerList = exercise.getAnswerList();
        submitAnswers(answerList);
    }

    private void submitAnswers(List<BrushAnswer> answers) {
        // An empty or null answer list only shows a toast and sends nothing.
        if (answers != null && answers.size() > 0) {
            loader.show();
            request(new AnswerSubmitAction(serial, (ArrayList<BrushAnswer>) answers), new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    loader.hide();
                    // A false result only hides the loader, and the user stays on the exercise.
                    if (result) {
                        // The result screen gets the same bank and serial, a copy of the session's
                        // question ids and the RACE_WRONG_EXPLAIN type.
                        SmartExerciseData data = new SmartExerciseData();
                        data.setBankId(bankId);
                        data.setExerciseType(ExerciseType.RACE_WRONG_EXPLAIN);
                        data.setSerial(serial);
                        data.setQuestionIds(new ArrayList<Integer>(questionIds));
                        ExerciseNavigator.startSmartEvaluationResult(getActivity(), data);
                        getActivity().finish();
                        // Cached answers are cleared only after a successful submission, so a
                        // failed one keeps them for another attempt.
                        UserExerciseCache.clearUserAnswers();
                    }
                }

                @Override
                public void onFail(RequestError error) {
                    loader.hide();
                    showToast(error.getMessage());
                }
            });
        } else {
            showToast("未作答");
        }
    }

    @Override
    protected void onCommitSuccess() {
    }

    @Override
    protected void doBack() {
        // Leaving a response-type exercise with at least one answered question asks for
        // confirmation and shows the answered count. Otherwise the activity closes at once if the
        // fragment is still attached.
        if (exercise != null && exercise.getExerciseType().isResponse()) {
            if (answeredQuestionIds != null && answeredQuestionIds.size() > 0) {
                exercise.showCommitDialogFragment(CommitDialogType.QUIT, getActivity(), answeredQuestionIds.size(),
                        R.string.quit, R.string.tip_smart_quit, R.string.tip_paper_quit_complete);
            } else if (null != getActivity()) {
                getActivity().finish();
            }
        } else if (null != getActivity()) {
            getActivity().finish();
        }
    }

    @Override
    protected void showAnswerCard() {
        // The answer card opens from the activity's fragment manager under the tag
        // answercard_dialog, with this fragment handed to its provider.
        DialogHelper.showDialog(getActivity().getSupportFragmentManager(), new AnswerCardDialogProvider(this), "answercard_dialog");

    }

    @Override
    public void onSurplusReached(View view) {
    }

    @Override
    public void onTimeout(View view) {
    }
}
