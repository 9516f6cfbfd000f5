package com.up91.android.exercise.view.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.up91.android.exercise.service.model.question.SubQuestion;

/**
 * The question pages of the brush, wrong and collected questions, as their pagers show them.
 */
final class QuestionPages {

    private QuestionPages() {
    }

    /** The page of the pager's current question, once its question is shown, else null. */
    static <T extends BaseQuestionFragment> T current(BaseExerciseFragment exercise, Class<T> type) {
        if (exercise.questionIds.isEmpty() || exercise.getChildFragmentManager().getFragments() == null) {
            return null;
        }
        int questionId = exercise.questionIds.get(exercise.viewPager.getCurrentItem());
        for (Fragment fragment : exercise.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((BaseQuestionFragment) fragment).questionId == questionId
                    && ((BaseQuestionFragment) fragment).question != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps an option of the question's first sub-question. */
    static void choose(BaseQuestionFragment page, int option) {
        SubQuestion sub = page.question.getSubQuestions().get(0);
        View root = page.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ListView options = (ListView) page.bodyListView.findViewWithTag(sub);
        options.performItemClick(options.getChildAt(option), option, option);
    }
}
