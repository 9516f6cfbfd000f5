package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.util.AsyncJob;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.ad.QuestionPageLoader;
import com.up91.android.exercise.view.adapter.QuestionPagerAdapter;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the exercises that page through a list of question ids: brush, wrong, collected and
 * noted questions. onBaseCreate runs parseArguments, initData and loadData; loadQuestions fills
 * questionIds and totalCount and calls onQuestionsReady (or showError), which hands the ids to
 * the pager through setupAdapter. The bottom bar holds the next-knowledge button
 * (loadNextKnowledge) and the submit button (saveProgress). The header clock counts the time
 * spent.
 */
public abstract class BaseExerciseFragment extends ExerciseHostFragment {

    protected int totalCount;
    protected QuestionPagerAdapter pagerAdapter;

    protected View bottomView;
    protected TextView nextKnowledgeView;
    protected TextView submitView;

    float touchX;

    protected abstract boolean parseArguments();

    protected abstract void loadQuestions();

    protected abstract void setupAdapter();

    /**
     * Called by showError: the exercise has no questions to show.
     */
    protected abstract void onNoData();

    protected void initData() {
    }

    /**
     * Opens the next knowledge node, for the exercises that go through several.
     */
    protected void loadNextKnowledge() {
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        if (!parseArguments()) {
            getActivity().finish();
            return;
        }
        bindViews(new ToolbarClickListener(this));
        moreMenuListener = new MoreMenuItemClickListener(this);
        bottomView = getView().findViewById(R.id.rl_exercise_bottom);
        nextKnowledgeView = (TextView) getView().findViewById(R.id.tv_next_knowledge);
        submitView = (TextView) getView().findViewById(R.id.tv_submit);
        headerView.findViewById(R.id.tv_commit_exercise).setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        nextKnowledgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextKnowledge();
            }
        });
        submitView.setOnClickListener(new BaseExerciseClickListener(this));
        viewPager.setOnTouchListener(new SwipeTouchListener(this));
        viewPager.addOnPageChangeListener(new QuestionPageChangeListener(this));
        initData();
        loadData();
    }

    /**
     * Clears the pager and loads the questions again.
     */
    protected void loadData() {
        showLoading();
        currentPosition = 0;
        loadQuestions();
    }

    /**
     * The questions are in questionIds: shows them from the first page, starts the clock and loads
     * the banner ads.
     */
    protected void onQuestionsReady() {
        setupAdapter();
        updateQuestionViews();
        setFavouriteBg();
        timer.setTimeMode(TimerView.TimerState.TIME_MODE);
        timer.start(0);
        loadAdvertisement();
    }

    /**
     * Shows the pager and the bottom bar in place of the loading view.
     */
    protected void updateQuestionViews() {
        showContent();
        // The submit button comes up once the first page is shown.
        viewPager.postDelayed(new DelayedRefreshRunnable(this), 400);
    }

    /**
     * Shows the loading view (nothing to tap) or the pager.
     */
    protected void setLoadingVisible(boolean visible) {
        if (visible) {
            showLoading();
        } else {
            showContent();
        }
    }

    protected void setSubmitVisible(boolean visible) {
        submitView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The questions could not be loaded: a tap on the message loads them again.
     */
    protected void showError() {
        showErrorState(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        onNoData();
    }

    /**
     * The submit button: the exercise ends as on back.
     */
    protected void saveProgress() {
        doBack();
    }

    /**
     * Caches the questions around the current one before the pager reaches them.
     */
    final void loadMoreQuestions() {
        final List<Integer> ids = new ArrayList<>(questionIds);
        final int position = currentPosition;
        new AsyncJob<Void>() {
            @Override
            public Void call() throws Exception {
                QuestionPageLoader.loadQuestionPage(ids, position);
                return null;
            }
        }.execute();
    }

    @Override
    protected void showAnswerCard() {
        AnswerCardDialogFragment.newInstance(exercise.getExerciseType(), exercise.getDataPolity(),
                questionIds.size(), viewPager.getCurrentItem())
                .show(getActivity().getSupportFragmentManager(), "answercard_dialog");
    }

    @Override
    protected com.nd.hy.android.hermes.assist.listener.AdLoadListener newAdLoadListener() {
        return new AdvertisementCallback(this);
    }
}
