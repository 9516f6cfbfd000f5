package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞赛系列练习: the exercises answered against a clock and handed in as a whole (race, mock paper,
 * smart exercise), and the same pages shown again with their explanations. onBaseCreate runs
 * parseArguments then initData, which calls initViews and loadQuestions; the question ids reach
 * the pager through onQuestionIdsLoaded. The commit dialog's answer arrives as
 * "COMMIT_USER_ANSWER" and goes to commitUserAnswer; the header clock's time-out to onTimeout.
 */
public abstract class BaseRaceExerciseFragment extends ExerciseHostFragment implements TimerView.TimeoutListener {

    protected PagerAdapterBase pagerAdapter;
    /**
     * 继续作答的状态 of a timed paper, 中断状态 of a race.
     */
    protected RaceContinueState continueState;
    protected RaceUnusualState unusualState;
    protected boolean committed;
    /**
     * Ids of the questions that hold an answer, refreshed whenever a page saves one.
     */
    protected List<Integer> answeredQuestionIds = new ArrayList<>();

    float downX = -1;
    float upX;

    protected abstract boolean parseArguments();

    /**
     * Sets up the views (initViews) and starts loading (loadQuestions).
     */
    protected abstract void initData();

    /**
     * Restores the clock and the resume state of an exercise answered before.
     */
    protected abstract void restoreState();

    protected abstract void loadQuestions();

    /**
     * Asks the server for the question ids (again, after a failure).
     */
    protected abstract void loadRemoteQuestions();

    /**
     * Registers the chosen question ids with the server before they are answered.
     */
    protected abstract void submitQuestionIds(List<Integer> questionIds);

    /**
     * Opens the page the user had reached.
     */
    protected abstract void resumeUnfinished();

    protected abstract void commitUserAnswer(CommitDialogType type);

    protected abstract void onCommitSuccess();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        if (!parseArguments()) {
            getActivity().finish();
            return;
        }
        initData();
    }

    /**
     * A response exercise shows the commit button and the clock; an explanation shows neither.
     */
    protected void initViews() {
        bindViews(new RaceToolbarClickListener(this));
        moreMenuListener = new SettingsMenuItemListener(this);
        getView().findViewById(R.id.rl_exercise_bottom).setVisibility(View.GONE);
        boolean isResponse = exercise.getExerciseType().isResponse();
        headerView.findViewById(R.id.tv_commit_exercise).setVisibility(isResponse ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.ib_answer_card).setVisibility(View.VISIBLE);
        timer.setVisibility(isResponse ? View.VISIBLE : View.GONE);
        timer.setTimeoutListener(this);
        viewPager.setOnTouchListener(new RaceSwipeTouchListener(this));
        viewPager.addOnPageChangeListener(new RaceQuestionPageChangeListener(this));
        showLoading();
    }

    /**
     * The ids fill the pager; explanations also get the banner ads.
     */
    protected void onQuestionIdsLoaded(List<Integer> ids) {
        questionIds.clear();
        questionIds.addAll(ids);
        pagerAdapter.notifyDataSetChanged();
        showContent();
        onAnswerSaved();
        setFavouriteBg();
        if (exercise.getExerciseType().isExplain()) {
            loadAdvertisement();
        }
    }

    /**
     * Shows the loading view again, before a retry.
     */
    final void clearRaceState() {
        showLoading();
    }

    @Override
    protected void onAnswerSaved() {
        answeredQuestionIds.clear();
        List<UserAnswer> answers = UserExerciseCache.getUserAnswers();
        if (answers != null) {
            for (UserAnswer answer : answers) {
                if (answer.getAnswerState().hasUserAnswer() && questionIds.contains(answer.getQuestionId())) {
                    answeredQuestionIds.add(answer.getQuestionId());
                }
            }
        }
    }

    /**
     * The commit dialog's positive button: the user's commit or the commit after the time-out.
     */
    @ReceiveEvents(name = "COMMIT_USER_ANSWER")
    private void onCommitEvent(CommitDialogType type) {
        if (type != null && !committed) {
            onAnswerSaved();
            commitUserAnswer(type);
        }
    }

    /**
     * Hands the answers in without asking first.
     */
    final void commitWithoutDialog() {
        onAnswerSaved();
        commitUserAnswer(CommitDialogType.CLICK_COMMIT);
    }

    @Override
    public void onSurplusReached(View timerView) {
    }

    @Override
    protected com.nd.hy.android.hermes.assist.listener.AdLoadListener newAdLoadListener() {
        return new AdLoadListener(this);
    }

    /**
     * One question page for each id of the exercise.
     */
    public abstract class PagerAdapterBase extends FragmentStatePagerAdapter {

        public PagerAdapterBase(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return questionIds.size();
        }

        /**
         * Records the page shown as current; getItem records the page it builds, which can be a
         * preloaded neighbour.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentPosition = position;
        }
    }
}
