/*
 * Runs the note-mode question pager. The arguments give the starting question id, the id list and
 * whether an ad was already loaded. parseArguments builds an explain-mode exercise flagged as
 * my-note, and loadQuestions syncs the ids. On success, onQuestionsReady builds a ViewPager of
 * MyNoteQuestionExerciseFragment pages; a failed sync goes to showError.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.action.QuestionIdSyncAction;
import com.up91.android.exercise.view.adapter.QuestionPagerAdapter;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;

/**
 * 题目页,笔记版，可做题
 */
public class MyNoteExerciseFragment extends BaseExerciseFragment {

    private int questionId;
    /**
     * Read from the has_load_advertisement key. When it is true, onQuestionsReady skips
     * loadAdvertisement, so the ad is not fetched a second time.
     */
    private boolean hasLoadAdvertisement;

    /**
     * 题目页创建方法，参数封装成一个Bundle
     *
     * @param arg 当前题目Id,题目Id列表,是否加载过广告
     * @return MyNoteExerciseFragment
     */
    public static MyNoteExerciseFragment newInstance(Bundle arg) {
        MyNoteExerciseFragment fm = new MyNoteExerciseFragment();
        fm.setArguments(arg);
        return fm;
    }


    public void loadNoteData() {

    }

    @Override
    protected boolean parseArguments() {
        Bundle arg = getArguments();
        if (arg == null) {
            return false;
        }
        questionId = arg.getInt("QUESTION_ID");
        // Appends to the inherited list rather than replacing it.
        questionIds.addAll(
                (ArrayList<Integer>) arg.getSerializable("QUESTION_IDS"));
        hasLoadAdvertisement = arg.getBoolean("has_load_advertisement");
        //setup ComQuestionExercise
        exercise = new ComQuestionExercise(ExerciseType.RACE_ALL_EXPLAIN);
        exercise.setIsMyNoteType(true);

        return true;
    }

    @Override
    protected void loadQuestions() {
        //获取Ids
        request(new QuestionIdSyncAction(questionId, (ArrayList<Integer>) questionIds), new RequestCallback<None>() {
            @Override
            public void onSuccess(None data) {
                // Pages are built only after the id sync succeeds.
                onQuestionsReady();
            }

            @Override
            public void onFail(RequestError error) {
                showError();
            }
        });
    }

    /**
     * 创建View
     */
    @Override
    protected void onQuestionsReady() {
        setupAdapter();
        updateQuestionViews();
        applyExerciseMode(exercise.getExerciseType());
        bottomView.setVisibility(View.GONE);
        setFavouriteBg();

        if (!hasLoadAdvertisement) {
            loadAdvertisement();
        }
    }

    @Override
    protected void setupAdapter() {
        // The adapter is created once, and later calls only refresh it, so the start page is set
        // only the first time. For ids [12, 40, 7] with questionId 40, the pager opens at page 1
        // and the total count is 3.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionPagerAdapter(getActivity(), getChildFragmentManager(),
                    new MyNoteQuestionExerciseFragment(), questionIds, exercise.getShowPolity());

            //total count
            totalCount = questionIds.size();
            pagerAdapter.setTotalCount(totalCount);

            //apply adapter
            viewPager.setAdapter(pagerAdapter);

            //show current question
            viewPager.setCurrentItem(questionIds.indexOf(questionId));

        } else {
            pagerAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void doBack() {

        // Back finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }



    @Override
    protected void onNoData() {

    }

    /**
     * 只看题目和解析: an explanation has no clock.
     */
    private void applyExerciseMode(ExerciseType mode) {
        timer.setVisibility(mode.isExplain() ? View.GONE : View.VISIBLE);
    }
}
