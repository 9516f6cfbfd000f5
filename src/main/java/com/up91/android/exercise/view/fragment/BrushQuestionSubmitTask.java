/*
 * Grades the user's answer to the current brush question, saves it, and then updates the cached
 * practice statistics. call checks and persists the answer. onSuccess refreshes the list and, only
 * when the explanation is to be shown, does several things: it loads notes or the explanation,
 * updates the done, right and correct counts and the error id list in the cached data, notifies
 * the answer card, and writes the data back. When isShowExplanation is false, nothing happens
 * after the adapter refresh, so no statistic changes.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.up91.android.exercise.util.BrushQuestionCache;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;

import java.util.Iterator;
import java.util.List;

import com.nd.hy.android.commons.util.AsyncJob;

class BrushQuestionSubmitTask extends AsyncJob<Void> {
    final BrushQuestionFragment fragment;
    BrushQuestionSubmitTask(BrushQuestionFragment fragment) {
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
            
            // hasDone is persisted on the question, so submitting the same question again leaves
            // addHasAnswerQuestion unchanged.
            if (!fragment.question.isHasDone()) {
                // 判断当前题目是否被做过 如果做过就不在加1了
                data.setAddHasAnswerQuestion(data.getAddHasAnswerQuestion() + 1);
                fragment.question.setHasDone(true);
                fragment.question.save();
            }
            
            // isSubmitting is a static flag on BrushQuestionExerciseFragment. While it is set, the
            // cached page position keeps its earlier value.
            if (!BrushQuestionExerciseFragment.isSubmitting) {
                 // 同时缓存当前页码
                data.setCurQuestionPosition(fragment.position);
            }
            // Worked case: the first answer is wrong, then a later one is right. The wrong pass
            // adds the id to the error list and sets isAnswerChange to false. The right pass adds
            // 1 to addHasAnswerQuestionRight, sets isAnswerChange to true, adds 1 to
            // correctSubjectCount and removes the id again.
            if (AnswerState.RIGHT == fragment.question.getUserAnswer().getAnswerState()) {
                if (!fragment.question.isHasRight()) {
                    // 判断该题是否第一次做对 如果是则加1 否则不加1
                    data.setAddHasAnswerQuestionRight(data.getAddHasAnswerQuestionRight() + 1);
                    fragment.question.setHasRight(true);
                    // 标记刷题模式从错题到对题执行的状态切换
                    fragment.question.setIsAnswerChange(true);
                    fragment.question.save();
                } else {
                    fragment.question.setIsAnswerChange(false);
                }
                // 通知更新答题卡答题状态
                EventBus.post("UPDATE_MENU_DATA", fragment.question);
                // 每做一道正确的做题加1
                data.setCorrectSubjectCount(data.getCorrectSubjectCount() + 1);
                // 每次做对时移除本地记录的错题id
                for (Iterator<Integer> iterator = data.getmErrorQuestionIds().iterator(); iterator.hasNext();) {
                    // Removing through the iterator lets matching ids leave the list during the
                    // loop without a ConcurrentModificationException, and every copy of the id is
                    // removed.
                    int qid = iterator.next();
                    if (qid == fragment.questionId) {
                        iterator.remove();
                    }
                }

            } else {
                // 当前回答错误 并且 原来回答正确
                if (AnswerState.WRONG == fragment.question.getUserAnswer().getAnswerState()) {
                    // The count is lowered only when hasRight was set, so a question that was
                    // never counted as right cannot push addHasAnswerQuestionRight down.
                    if (fragment.question.isHasRight()) {
                        // 判断原来为正确 则答对题目数减1
                        data.setAddHasAnswerQuestionRight(data.getAddHasAnswerQuestionRight() - 1);
                        fragment.question.setHasRight(false);
                        // 标记刷题模式从对题到错题执行的状态切换
                        fragment.question.setIsAnswerChange(true);
                        fragment.question.save();
                    } else {
                        fragment.question.setIsAnswerChange(false);
                    }
                }
                // 通知更新答题卡答题状态
                EventBus.post("UPDATE_MENU_DATA", fragment.question);
                // 将未答对的题加入到刷题结果错题本地Id列表中
                List<Integer> errors = data.getmErrorQuestionIds();
                // This branch runs for every state other than RIGHT, not only WRONG. The contains
                // check keeps each id in the list at most once.
                if (!errors.contains(fragment.questionId)) {
                    errors.add(fragment.questionId);
                    data.setmErrorQuestionIds(errors);
                }
            }
            // The counters are written back in a single save after both branches. An exception
            // earlier in this method therefore leaves the cached statistics unwritten.
            BrushQuestionCache.getInstance().save(fragment.getActivity(), data);
            fragment.commitButton.setVisibility(View.GONE);
            fragment.loadParams();
        }
    }
}
