/*
 * Reports the outcome of error question practice and restores the brush pager. call builds a
 * result from the cached answers when there are any, and in either case merges and saves the
 * fragment's latest answers. onSuccess shows the total and right counts; when there were no cached
 * answers, it instead checks whether every question has been answered. It ends by reattaching the
 * pager adapter and returning to the saved page.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.util.AsyncJob;
import com.up91.android.exercise.R;
import com.up91.android.exercise.util.BrushQuestionCache;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.CleanErrorResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;

import java.util.List;

class ErrorQuestionResultLoadTask extends AsyncJob<CleanErrorResult> {
    final BrushQuestionExerciseFragment fragment;
    ErrorQuestionResultLoadTask(BrushQuestionExerciseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public CleanErrorResult call() throws Exception {
        CleanErrorResult result = null;
        // The total and right counts are read before the merged answers are saved, so they
        // describe the cache as it was when the task started.
        List<UserAnswer> cacheAnswerList = UserExerciseCache.getUserAnswers();
        if (cacheAnswerList != null && cacheAnswerList.size() > 0) {
            result = new CleanErrorResult();
            result.setTotal(cacheAnswerList.size());
            result.setRight(UserExerciseCache.getRightAnswerCount());
            // 缓存最新数据
            fragment.mergeUserAnswers();
            UserExerciseCache.saveUserAnswers(fragment.userAnswers);
        }else {
            // 没有错题的话也要把用户最新的答题信息缓存起来
            fragment.mergeUserAnswers();
            UserExerciseCache.saveUserAnswers(fragment.userAnswers);
        }
        return result;
    }
    @Override
    protected void onSuccess(CleanErrorResult result) throws Exception {
        super.onSuccess(result);
        // A null result means the cache held no answers when call ran.
        if (result != null) {
            String countResult = String.format(fragment.getResources().getString(R.string.clean_error_question_result)
                    , result.getTotal(), result.getRight());
            fragment.showToast(countResult);
        }else {
            BrushQuestionData questionData = BrushQuestionCache.getInstance().load(fragment.getActivity());
            int questionCount = questionData.getAnswerQuestionCount();
            int correctSubjectCount = questionData.getCorrectSubjectCount();
            // Example: 20 questions, 5 error ids and 15 correct give 20 == 20, so the finish toast
            // appears unless a submission is running.
            if (questionCount == questionData.getmErrorQuestionIds().size() + correctSubjectCount
                    && !BrushQuestionExerciseFragment.isSubmitting) {
                // 错题数+正确题数==总数即提示交卷
                fragment.showToast(fragment.getString(R.string.finish_brush_question_exercise));
            }
        }
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        // The page is set after the adapter is attached, so currentPosition applies to the freshly
        // attached adapter.
        fragment.viewPager.setCurrentItem(fragment.currentPosition);
    }
}
