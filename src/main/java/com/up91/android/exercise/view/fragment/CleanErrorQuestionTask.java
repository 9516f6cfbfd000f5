/*
 * Merges and caches the user's latest answers, then clears the stored answers and prunes the cache
 * with the given questions. When that is done, it refreshes the brush pager and shows the error
 * question dialog built from the same list. The list is kept on the task so the dialog factory can
 * read it when it creates the dialog.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.commons.util.AsyncJob;
import com.up91.android.exercise.service.cache.UserExerciseCache;

import java.util.List;

class CleanErrorQuestionTask extends AsyncJob<Void> {

    final BrushQuestionExerciseFragment fragment;
    final List questions;
    CleanErrorQuestionTask(BrushQuestionExerciseFragment fragment,List questions) {
        this.fragment = fragment;
        this.questions = questions;
    }
    @Override
    public Void call() throws Exception {
        // 缓存用户最新的答题信息
        fragment.mergeUserAnswers();
        UserExerciseCache.clearUserAnswers();
        UserExerciseCache.pruneQuestions(questions);
        return null;
    }
    
    @Override
    protected void onSuccess(Void result) throws Exception {
        super.onSuccess(result);
        // The pager reloads before the dialog shows. The dialog gets this task's question list
        // through the factory.
        fragment.pagerAdapter.notifyDataSetChanged();
        // 弹出错题清空后的信息提示
        DialogHelper.showDialog(fragment.getActivity().getSupportFragmentManager(), new CleanErrorQuestionDialogFactory(this), "CleanErrorQuestionDialog");
    }
}
