/*
 * Merges the fragment's answers and, if there are any, saves them to the user exercise cache; then
 * it moves the pager. Only a page above 0 moves it, and it moves to page + 1. For example, page 3
 * opens item 4, while page 0 leaves the pager where it is.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.util.AsyncJob;
import com.up91.android.exercise.service.cache.UserExerciseCache;

class ErrorQuestionSaveTask extends AsyncJob<Void> {

    final BrushQuestionExerciseFragment fragment;
    final int page;
    ErrorQuestionSaveTask(BrushQuestionExerciseFragment fragment,int page) {
        this.fragment = fragment;
        this.page = page;
    }
    @Override
    public Void call() throws Exception {
        fragment.mergeUserAnswers();
        if (fragment.userAnswers != null && fragment.userAnswers.size() > 0) {
            UserExerciseCache.saveUserAnswers(fragment.userAnswers);
        }
        return null;
    }
    
    @Override
    protected void onSuccess(Void result) throws Exception {
        super.onSuccess(result);
        if (page > 0) {
            fragment.viewPager.setCurrentItem(page + 1);
        }
    }

}
