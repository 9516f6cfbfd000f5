/*
 * Builds one question page fragment per question id for a FragmentStatePagerAdapter, choosing the
 * fragment class by the type of the host fragment given at construction. Each page gets a
 * QuestionParam with the current course id from AssistModule, its index, the whole id list and the
 * ShowPolicy callback. The other setters only store values, so they must be called before the
 * pager asks for the pages they affect. The constructor copies the ids into its own list, so later
 * changes to the caller's list do not reach the pager.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.service.model.ErrorQuestion;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.exercise.ShowPolicy;
import com.up91.android.exercise.view.fragment.BrushQuestionFragment;
import com.up91.android.exercise.view.fragment.CleanErrorQuestionFragment;
import com.up91.android.exercise.view.fragment.CollectQuestionFragment;
import com.up91.android.exercise.view.fragment.ErrorQuestionFragment;
import com.up91.android.exercise.view.fragment.MyNoteQuestionExerciseFragment;
import com.up91.android.exercise.view.fragment.NextKnowledgeNodeFragment;

import java.util.ArrayList;
import java.util.List;

public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This is the adapter's own copy of the ids; getCount reports its size, so pages run from 0 to
     * size minus one.
     */
    private List<Integer> questionIds = new ArrayList<>();
    private AssistFragment currentFragment;
    private Context context;

    private String nodeName;//知识点名称
    private boolean autoNext;//是否自动下一题
    private String sourceTag;//知识点Tag
    private List<ErrorQuestion> errorQuestions;//错题列表
    private ShowPolicy callback;
    private int totalCount;// 题目总数

    public QuestionPagerAdapter(Context context, FragmentManager fm, AssistFragment currentFragment,
                                List<Integer> questionIdsList, ShowPolicy callback){
        super(fm);
        this.context = context;
        this.currentFragment = currentFragment;
        this.questionIds.addAll(questionIdsList);
        this.callback = callback;
    }

    public void setErrorQuestions(List<ErrorQuestion> errorQuestions) {
        this.errorQuestions = errorQuestions;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * A null or empty list is ignored and the current ids stay. A non-empty list replaces them in
     * place. The pager is not notified here, so callers need notifyDataSetChanged for the page
     * count to change.
     */
    public void setQuestionIds(List<Integer> questionIds) {
        if (questionIds != null && questionIds.size() > 0) {
            this.questionIds.clear();
            this.questionIds.addAll(questionIds);
        }
    }

    @Override
    public int getCount() {
        return questionIds.size();
    }

    @Override
    public Fragment getItem(int index) {
        AssistFragment fragment = null;
        // The checks run in order and the first match wins. Clean-error and note-exercise hosts
        // are handled before the end-of-list test, so that test never applies to them.
        if (currentFragment instanceof CleanErrorQuestionFragment) {
            CleanErrorQuestionFragment f = (CleanErrorQuestionFragment) currentFragment;
            fragment = CleanErrorQuestionFragment.newInstance(new QuestionParam(
                    AssistModule.INSTANCE.getUserState().getCurrentCourseId(), index,
                    questionIds, questionIds, callback, null, null, sourceTag));
        }else if (currentFragment instanceof MyNoteQuestionExerciseFragment){
            MyNoteQuestionExerciseFragment f = (MyNoteQuestionExerciseFragment) currentFragment;
            fragment = MyNoteQuestionExerciseFragment.newInstance(new QuestionParam(
                    AssistModule.INSTANCE.getUserState().getCurrentCourseId(), index,
                    questionIds, questionIds,  callback, null, null, ExerciseType.RACE_ALL_EXPLAIN));
        }
        // 已经刷完当前知识点最后一题
        else if (index == questionIds.size()) {
            // Only the node name and auto-next flag are passed, so setNodeName and setAutoNext
            // must be called before this page is built.
            fragment = NextKnowledgeNodeFragment.newInstance(nodeName, autoNext);
        } else if (currentFragment instanceof BrushQuestionFragment) {
            BrushQuestionFragment f = (BrushQuestionFragment) currentFragment;
            fragment = BrushQuestionFragment.newInstance(new QuestionParam(
                    AssistModule.INSTANCE.getUserState().getCurrentCourseId(), index, questionIds,
                    questionIds, callback, null, null, sourceTag));
        } else if (currentFragment instanceof ErrorQuestionFragment) {
            // Only the error and collect branches pass the total count, and only the error branch
            // passes the error question list.
            QuestionParam param = new QuestionParam(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), index,
                    questionIds, questionIds, callback, null, null, sourceTag, errorQuestions);
            param.setTotalCount(totalCount);
            fragment = ErrorQuestionFragment.newInstance(param);
        } else if(currentFragment instanceof CollectQuestionFragment){
            QuestionParam param = new QuestionParam(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), index,
                    questionIds, questionIds, callback, null, null, sourceTag);
            param.setTotalCount(totalCount);
            fragment = CollectQuestionFragment.newInstance(param);
        }
        // If the host matches none of the listed fragment types, null is returned.
        return fragment;
    }

}
