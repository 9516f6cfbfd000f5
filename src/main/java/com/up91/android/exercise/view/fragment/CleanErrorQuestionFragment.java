/*
 * Binds one Question into a page of the error-question pager. bindQuestion fills the header, the
 * answer list adapter and the commit button, marks the cached BrushQuestionData, and then loads
 * notes or the explanation. Visibility changes through setUserVisibleHint, together with the
 * autoLoad flag, decide when the choice guide appears. refreshAnswer adjusts the group panel and
 * header line by scroll position, and loadParams reports the question through QuestionCheckAction
 * after posting UPDATE_HEADER_TIMER. Font size changes arrive as UPDATE_FONT_SIZE events.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.QuestionCheckAction;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.util.BrushQuestionCache;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.view.adapter.UserAnswerSubQuestionAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

/**
 * Question page shown inside CleanErrorQuestionDialog. The header total depends on
 * BrushQuestionExerciseFragment.isSubmitting.
 */
public class CleanErrorQuestionFragment extends BaseQuestionFragment {

    /**
     * The parameter travels in the arguments under EXERCISE_CONTAINER.
     */
    public static CleanErrorQuestionFragment newInstance(QuestionParam param) {
        CleanErrorQuestionFragment f = new CleanErrorQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_CONTAINER", param);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isLoaded follows visibility, and loadTime is stamped each time the page becomes visible.
        this.isLoaded = isVisibleToUser;
        if (isLoaded)
            loadTime = System.currentTimeMillis();
        // Shows the choice guide when a bound page becomes visible without explanations; clearing
        // autoLoad stops bindQuestion from showing it again for this page.
        if (questionParam != null && question != null && isVisibleToUser && !questionParam.getShowPolicy().isShowExplanation()) {
            GuideHelper.showChoiceGuide(getActivity(), question.getBaseQuestionType());
            autoLoad = false;
        }
    }

    /**
     * 绑定题目头部通用信息
     * <p/>
     * <p>题型：XXXX       序号：x/总数（已做/总数）</p>
     *
     * @param q
     */
    private void bindQuestionHeader(Question q) {
        commitButton.setText(getText(R.string.check_question_answer));
        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        // Position is the 1-based index of questionId in the full id list: ids [12, 40, 7] with id
        // 40 give 2.
        positionView.setText(questionParam.getAllQuestionIds().indexOf(questionId) + 1 + "");
        BrushQuestionData questionData = BrushQuestionCache.getInstance().load(getActivity());
        // Outside a submit, the total is the cached brush question count; during one, it is the
        // size of the id list, so the example above shows /3.
        if (!BrushQuestionExerciseFragment.isSubmitting) {
            totalView.setText("/" + questionData.getBrushQuestionCount());
        } else {
            totalView.setText("/" + questionParam.getAllQuestionIds().size());
        }
        questionTypeView.setText(QuestionType.getTypeName(q.getBaseQuestionType()));
        // Group questions show their shared body only when it is non-empty; other questions show
        // the first sub-question's body in the same view.
        if (q.isGroup()) {
            if (!TextUtils.isEmpty(q.getComplexBody())) {
                HtmlLoader.load(complexView, 0, q.getComplexBody(), getActivity(), true);
            }
        } else {
            HtmlLoader.load(complexView, 0, q.getSubQuestions().get(0).getBody(), getActivity(), true);
        }
    }

    /**
     * 绑定题目内容
     */
    @Override
    protected void bindQuestion(QuestionParam pp, Question q) {
        super.bindQuestion(pp, q);
        showContent();
        // The cached data gets 100 in its load flag and is saved back before any view binding.
        BrushQuestionData questionData = BrushQuestionCache.getInstance().load(getActivity());
        questionData.setIsLoadSuccess(100);
        BrushQuestionCache.getInstance().save(getActivity(), questionData);
        question = q;
        // Header, adapter and commit button are bound only while the page is attached to an
        // activity and has a question.
        if (getActivity() != null && q != null) {
            if (isLoaded && autoLoad && !questionParam.getShowPolicy().isShowExplanation()) {
                GuideHelper.showChoiceGuide(getActivity(), q.getBaseQuestionType());
                autoLoad = false;
            }
            this.bindQuestionHeader(q);

            questionAdapter = new UserAnswerSubQuestionAdapter(getActivity(), pp, q, itemClickListener);
            bodyListView.setAdapter(questionAdapter);
            // Single-choice questions never show the commit button. Other types show it unless the
            // explanation is already shown, and it is enabled when an answer state exists.
            if (question.getUserAnswer().isShowExplanation()) {
                commitButton.setVisibility(View.GONE);
            } else if (question.getUserAnswer().getAnswerState() != AnswerState.NONE && !QuestionType.isSingleChoice(question.getBaseQuestionType())) {
                commitButton.setVisibility(View.VISIBLE);
                commitButton.setEnabled(true);
            } else {
                if (!QuestionType.isSingleChoice(question.getBaseQuestionType())) {
                    commitButton.setVisibility(View.VISIBLE);
                } else {
                    commitButton.setVisibility(View.GONE);
                }
            }
        }
        // 加载笔记信息
        if (question.isHasGetNoteData()) {
            loadNotes();
        } else {
            //加载解析信息
            loadExplanation();
        }
    }

    @Override
    protected void showQuestion() {
        // Work is handed to a CleanErrorQuestionSubmitTask built with this page.
        new CleanErrorQuestionSubmitTask(this).execute();
    }

    @Override
    protected void refreshAnswer() {
        if (question == null)
            return;
        // For group questions, the panel collapses and its button hides at the top of the list.
        // When scrolled down with the panel closed, the button shows and, while explanations are
        // hidden, the group guide is tried until it reports shown.
        if (question.isGroup()) {
            if (bodyListView.getFirstVisiblePosition() == 0) {
                toggleGroupPanel(false);
                setShowGroupButtonVisible(false);
            } else {
                if (groupLayout.getVisibility() != View.VISIBLE) {
                    setShowGroupButtonVisible(true);
                    if (!questionParam.getShowPolicy().isShowExplanation()) {
                        if (!hasExplanation) {
                            hasExplanation = GuideHelper.showGroupPointGuide(getActivity(), question.getBaseQuestionType());
                        }
                    }
                }
            }
        } else {
            // Single questions show the header divider only when scrolled away from the top and
            // the group layout is not visible.
            if (bodyListView.getFirstVisiblePosition() == 0) {
                headerLine.setVisibility(View.GONE);
            } else {
                if (groupLayout.getVisibility() != View.VISIBLE) {
                    headerLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    final void loadParams() {
        // The timer event goes out before the check request; success needs no handling, and
        // failure shows the error message.
        EventBus.post("UPDATE_HEADER_TIMER");
        request(new QuestionCheckAction(question), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showToast(error.getMessage());
            }
        });
    }

    @ReceiveEvents(name = "UPDATE_FONT_SIZE")
    private void updateFontSize(int size) {
        // Stores the new index, redraws the answer rows and resizes the shared body text to the
        // matching font size.
        FontThemeManager.setCurrentIndex(size);
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        complexView.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable.FontSize_font_size_16));
    }
}
