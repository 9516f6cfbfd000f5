/*
 * Checks whether the exercise already holds stored brush answers. If entry 0 has any, they are
 * saved through the fragment; otherwise the fragment is asked to load the question ids again. call
 * stores the map on the fragment so that onSuccess can pass that same object to saveAnswers.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.util.AsyncJob;

import java.util.ArrayList;

class BrushAnswerCheckTask extends AsyncJob<Boolean> {
    final BrushQuestionExerciseFragment fragment;
    BrushAnswerCheckTask(BrushQuestionExerciseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public Boolean call() throws Exception {
        fragment.brushAnswers = fragment.exercise.getBrushAnswerMap();
        // Only entry 0 is examined. A null map, an empty map, or a null or empty list at 0 all
        // yield false.
        if (fragment.brushAnswers != null && fragment.brushAnswers.size() > 0) {
            ArrayList list = (ArrayList) fragment.brushAnswers.get(0);
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onSuccess(Boolean hasAnswer) throws Exception {
        super.onSuccess(hasAnswer);
        if (hasAnswer) {
            // 有答案就保存
            fragment.saveAnswers(fragment.brushAnswers);
        }else {
            // 没有答案再重新加载内容
            fragment.requestQuestionIds();
        }
    }
}
