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


    @Override
    public void loadNoteData() {

    }

    @Override
    protected boolean parseArguments() {
        Bundle arg = getArguments();
        if (arg == null) {
            return false;
        }
        questionId = arg.getInt("QUESTION_ID");
        // QUESTION_IDS must hold an ArrayList; any other type fails the cast.
        questionIds.addAll(
                (ArrayList<Integer>) arg.getSerializable("QUESTION_IDS"));
        hasLoadAdvertisement = arg.getBoolean("has_load_advertisement");
        //setup ComQuestionExercise
        questionExercise = new ComQuestionExercise(ExerciseType.RACE_ALL_EXPLAIN);
        questionExercise.setIsMyNoteType(true);

        return true;
    }

    @Override
    protected void requestNoteQuestions() {
        //获取Ids
        request(new QuestionIdSyncAction(questionId, (ArrayList<Integer>) questionIds), new RequestCallback<None>() {
            @Override
            public void onSuccess(None data) {
                setupViews();
            }

            @Override
            public void onFail(RequestError error) {
                onLoadFailed();
            }
        });
    }

    /**
     * 创建View
     */
    @Override
    protected void setupViews() {
        setupAdapter();
        updateQuestionViews();
        applyExerciseMode(exerciseMode);
        operationView.setVisibility(View.GONE);
        setFavouriteBg();

        // The advertisement is loaded only when the arguments say it has not been loaded already.
        if (!hasLoadAdvertisement) {
            loadAdvertisement();
        }
    }

    @Override
    protected void setupAdapter() {
        // The adapter is created once; later calls only refresh it against the current
        // questionIds.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionPagerAdapter(getActivity(), getChildFragmentManager(),
                    new MyNoteQuestionExerciseFragment(), questionIds, questionExercise.getShowPolity());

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

        // Back closes the whole host activity instead of stepping between pages.
        getActivity().finish();
    }



    @Override
    protected void onDataLoaded() {

    }
}
