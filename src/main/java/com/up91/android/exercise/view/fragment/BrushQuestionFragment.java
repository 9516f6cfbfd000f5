/*
 * Shows one question as a page of the brush pager, with a "position/total" header, the question
 * body and an answer list. bindQuestion marks BrushQuestionCache as loaded by setting its load
 * flag to 100, which the parent fragment's doBack checks, then sets up the header, answer adapter
 * and check button and loads notes or the explanation. setUserVisibleHint records visibility and
 * the time a page is shown, and the choice guide appears while a page is visible and explanations
 * are hidden. showQuestion hands off to BrushQuestionSubmitTask, and loadParams sends the question
 * to the server check.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.QuestionCheckAction;
import com.up91.android.exercise.util.BrushQuestionCache;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.view.adapter.UserAnswerSubQuestionAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

public class BrushQuestionFragment extends BaseQuestionFragment {

    public static BrushQuestionFragment newInstance(QuestionParam param) {
        BrushQuestionFragment fragment = new BrushQuestionFragment();

        Bundle bundle = new Bundle();
        // Read back under the key "EXERCISE_CONTAINER".
        bundle.putSerializable("EXERCISE_CONTAINER", param);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isLoaded mirrors visibility so bindQuestion can tell whether the page was already on
        // screen when its question arrived.
        this.isLoaded = isVisibleToUser;

        if (isVisibleToUser) {
            loadTime = System.currentTimeMillis();
        }

        // This covers a page that becomes visible after its question was bound; bindQuestion
        // covers the reverse order.
        if (questionParam != null && question != null && isVisibleToUser && !questionParam.getShowPolicy().isShowExplanation()) {
            GuideHelper.showChoiceGuide(getActivity(), question.getBaseQuestionType());
            autoLoad = false;
        }
    }

    private void showQuestionHeader(Question question) {
        commitButton.setText(getText(R.string.check_question_answer));

        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        // Position is 1-based: index 0 shows "1". An id missing from the list gives index -1 and
        // shows "0".
        positionView.setText("" + (questionParam.getAllQuestionIds().indexOf(questionId) + 1));
        totalView.setText("/" + questionParam.getAllQuestionIds().size());

        questionTypeView.setText(QuestionType.getTypeName(question.getBaseQuestionType()));

        // A group question shows its shared body only when nonempty; any other question shows the
        // body of its first sub-question, so it must have at least one.
        if (question.isGroup()) {
            if (!TextUtils.isEmpty(question.getComplexBody())) {
                HtmlLoader.load(complexView, 0, question.getComplexBody(), getActivity(), true);
            }
        } else {
            HtmlLoader.load(complexView, 0, question.getSubQuestions().get(0).getBody(), getActivity(), true);
        }
    }

    @Override
    protected void bindQuestion(QuestionParam param, Question data) {
        super.bindQuestion(param, data);

        showContent();

        // The record must already exist; the parent's requestQuestionIds creates it before any
        // page is bound.
        BrushQuestionData brushData = BrushQuestionCache.getInstance().load(getActivity());
        brushData.setIsLoadSuccess(100);
        BrushQuestionCache.getInstance().save(getActivity(), brushData);

        question = data;
        if (getActivity() != null && question != null) {
            if(isLoaded && autoLoad && !questionParam.getShowPolicy().isShowExplanation()) {
                GuideHelper.showChoiceGuide(getActivity(), question.getBaseQuestionType());
                autoLoad = false;
            }

            showQuestionHeader(question);

            questionAdapter = new UserAnswerSubQuestionAdapter(getActivity(), param, question, itemClickListener);
            bodyListView.setAdapter(questionAdapter);

            // The check button is hidden once the explanation shows and for single-choice
            // questions. For other types it is visible, and it is also enabled when the question
            // already has an answer state other than NONE.
            if (this.question.getUserAnswer().isShowExplanation()) {
                commitButton.setVisibility(View.GONE);
            } else {
                if (this.question.getUserAnswer().getAnswerState() != AnswerState.NONE
                        && !QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
                    commitButton.setVisibility(View.VISIBLE);
                    commitButton.setEnabled(true);
                } else {
                    if (!QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
                        commitButton.setVisibility(View.VISIBLE);
                    } else {
                        commitButton.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Notes are loaded if the question already has note data, otherwise the explanation.
        if (this.question != null) {
            if (this.question.isHasGetNoteData()) {
                loadNotes();
            } else {
                loadExplanation();
            }
        }
    }

    @Override
    protected void showQuestion() {
        new BrushQuestionSubmitTask(this).execute();
    }

    @Override
    protected void refreshAnswer() {
        if (question == null) {
            return;
        }

        // Scroll-driven: at the top, a group question's shared panel is collapsed and its toggle
        // hidden. Further down, the toggle shows while the panel is closed, and the group guide is
        // tried until it reports it was shown, never while explanations are shown.
        if (question.isGroup()) {
            if (bodyListView.getFirstVisiblePosition() == 0) {
                toggleGroupPanel(false);
                setShowGroupButtonVisible(false);
            } else {
                if (groupLayout.getVisibility() != View.VISIBLE) {
                    setShowGroupButtonVisible(true);

                    // 显示解析时不弹出指南
                    if (!questionParam.getShowPolicy().isShowExplanation() && !hasExplanation) {
                        hasExplanation = GuideHelper.showGroupPointGuide(getActivity(), question.getBaseQuestionType());
                    }
                }
            }
        } else {
            // Non-group questions show the header divider only when scrolled past the top and the
            // group panel is not visible.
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
        // The sticky header-timer event is cleared before the check is sent; success needs no
        // handling, and failure shows the server message.
        EventBus.clearStickyEvents("UPDATE_HEADER_TIMER");

        request(new QuestionCheckAction(question), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
            }

            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
            }
        });
    }
}
