/*
 * Grades the user's answer in the error question review, saves it, and updates the same cached
 * practice statistics that brush submissions use. onSuccess does this work only when the
 * explanation is to be shown. It loads notes or the explanation, counts a first completion, and
 * records the page unless a submission is running. It then moves the question id into or out of
 * the cached error list depending on the answer state. It sets no answer-change flag and posts no
 * answer card event.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.commons.util.AsyncJob;
import com.up91.android.exercise.util.BrushQuestionCache;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;

import java.util.Iterator;
import java.util.List;

class CleanErrorQuestionSubmitTask extends AsyncJob<Void> {
    final CleanErrorQuestionFragment fragment;
    CleanErrorQuestionSubmitTask(CleanErrorQuestionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public Void call() throws Exception {
        fragment.question.getUserAnswer().checkCorrectAnswer(fragment.question.getSubQuestions(), fragment.question.getCorrectAnswer());
        fragment.question.getUserAnswer().setSerialId(fragment.question.getSerialId());
        fragment.question.getUserAnswer().save();
        return null;
    }
    @Override
    protected void onSuccess(Void result) throws Exception {
        super.onSuccess(result);
        fragment.questionAdapter.notifyDataSetChanged();
        if (fragment.question.getUserAnswer().isShowExplanation()) {
            if (fragment.question.isHasGetNoteData()) {
                fragment.loadNotes();
            } else {
                fragment.loadExplanation();
            }
            if (fragment.question.isGroup()) {
                fragment.bodyListView.smoothScrollToPosition(0);
            }
            //保存用户答题历史信息
            BrushQuestionData data = BrushQuestionCache.getInstance().load(fragment.getActivity());
            
            // Because hasDone is saved on the question, repeated submissions add nothing to
            // addHasAnswerQuestion.
            if (!fragment.question.isHasDone()) {
                // 判断当前题目是否被做过 如果做过就不在加1了
                data.setAddHasAnswerQuestion(data.getAddHasAnswerQuestion() + 1);
                fragment.question.setHasDone(true);
                fragment.question.save();
            }
            
            // While the static isSubmitting flag is set, the cached page position keeps its
            // earlier value.
            if (!BrushQuestionExerciseFragment.isSubmitting) {
                 // 同时缓存当前页码
                data.setCurQuestionPosition(fragment.position);
            }
            if (AnswerState.RIGHT == fragment.question.getUserAnswer().getAnswerState()) {
                // A question already marked right adds nothing here, yet correctSubjectCount below
                // still grows on every right submission.
                if (!fragment.question.isHasRight()) {
                    // 判断该题是否第一次做对 如果是则加1 否则不加1
                    data.setAddHasAnswerQuestionRight(data.getAddHasAnswerQuestionRight() + 1);
                    fragment.question.setHasRight(true);
                    fragment.question.save();
                }
                // 每做一道正确的做题加1
                data.setCorrectSubjectCount(data.getCorrectSubjectCount() + 1);
                // 每次做对时移除本地记录的错题id
                for (Iterator<Integer> iterator = data.getmErrorQuestionIds().iterator(); iterator.hasNext();) {
                    // Removing through the iterator lets every matching id leave the list during
                    // the loop without a ConcurrentModificationException.
                    int qid = iterator.next();
                    if (qid == fragment.questionId) {
                        iterator.remove();
                    }
                }

            } else {
                // 当前回答错误 并且 原来回答正确
                if (AnswerState.WRONG == fragment.question.getUserAnswer().getAnswerState() && fragment.question.isHasRight()) {
                    // 判断原来为正确 则答对题目数减1
                    data.setAddHasAnswerQuestionRight(data.getAddHasAnswerQuestionRight() - 1);
                    fragment.question.setHasRight(false);
                    fragment.question.save();
                }
                // 将未答对的题加入到刷题结果错题本地Id列表中
                List<Integer> errors = data.getmErrorQuestionIds();
                // Every state other than RIGHT lands here. The contains check keeps each id in the
                // list at most once.
                if (!errors.contains(fragment.questionId)) {
                    errors.add(fragment.questionId);
                    data.setmErrorQuestionIds(errors);
                }
            }
            // All counter changes are written back in a single save after the branches.
            BrushQuestionCache.getInstance().save(fragment.getActivity(), data);
            fragment.commitButton.setVisibility(View.GONE);
            fragment.loadParams();
        }
    }
}
