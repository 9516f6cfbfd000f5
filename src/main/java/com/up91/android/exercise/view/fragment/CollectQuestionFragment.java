/*
 * Shows one collected question as a page in the pager that CollectExerciseFragment builds.
 * bindQuestion(param, question) stores the question, shows a choice guide at most once, fills the
 * header and HTML body through the private overload, attaches the answer-list adapter, sets the
 * commit button's state and then loads notes or the explanation. The private overload also builds
 * a COLLECTION_QUESTION cache key from user, course and ServerTimeSync.displayHeight, and reads
 * the SpCollectQuestion stored under it. isLoaded follows page visibility and gates both the guide
 * and refreshAnswer.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.QuestionValidateAction;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.view.adapter.UserAnswerSubQuestionAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.common.ServerTimeSync;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.ArrayList;
import java.util.List;

public class CollectQuestionFragment extends BaseQuestionFragment {
    ObjectCache<String, SpCollectQuestion> collectCache;
    SpCollectQuestion collectQuestion;
    String cacheKey;

    /**
     * The param travels under "EXERCISE_CONTAINER", the key the base class is expected to read it
     * back from.
     */
    public static CollectQuestionFragment newInstance(QuestionParam param) {
        CollectQuestionFragment fragment = new CollectQuestionFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_CONTAINER", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager calls this as the page becomes visible or hidden, so isLoaded is true only for
        // the page being shown.
        isLoaded = isVisibleToUser;

        if (isVisibleToUser) {
            //设置当前时间为加载时间
            loadTime = System.currentTimeMillis();
        }

        if (questionParam == null || question != null) {
            return;
        }
    }

    /**
     * This needs an attached view; the public overload calls it only after checking getActivity
     * and question.
     */
    private void bindQuestion(Question question) {
        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);

        // The shown position is 1-based, so index 2 displays "3". An id that is not in the list
        // gives indexOf -1 and displays "0".
        positionView.setText(questionParam.getAllQuestionIds().indexOf(questionId) + 1 + "");
        totalView.setText("/" + questionParam.getTotalCount());

        questionTypeView.setText(QuestionType.getTypeName(question.getBaseQuestionType()));
        // A group question shows its shared complex body only when it is non-empty. Any other
        // question shows its first sub-question's body, so it needs at least one sub-question.
        if (question.isGroup()) {
            if (!TextUtils.isEmpty(question.getComplexBody())) {
                HtmlLoader.load(complexView, 0, question.getComplexBody(), getActivity(), true);
            }
        } else {
            HtmlLoader.load(complexView, 0, question.getSubQuestions().get(0).getBody(), getActivity(), true);
        }

        final int orgId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        final long userId = AssistModule.INSTANCE.getUserState().getUserId();
        // Unlike CollectExerciseFragment's key, the last segment here is
        // ServerTimeSync.displayHeight.
        cacheKey = new StringBuffer("COLLECTION_QUESTION")
                .append("_").append(String.valueOf(userId))
                .append("_").append(String.valueOf(orgId))
                .append("_").append(String.valueOf(ServerTimeSync.displayHeight)).toString();
        collectCache = new ObjectCache<>(getActivity(), "COLLECTION_QUESTION", SpCollectQuestion.class);
        collectQuestion = collectCache.get(cacheKey);
    }


    @Override
    protected void bindQuestion(QuestionParam param, Question question) {
        super.bindQuestion(param, question);

        // The content is shown and the question stored before the null checks, so even an early
        // return leaves them set.
        showContent();

        this.question = question;

        if (getActivity() == null) {
            return;
        }
        if (question == null) {
            return;
        }

        // The choice guide appears only on a visible page, while autoLoad is still set and
        // explanations are not shown. Clearing autoLoad limits it to once per fragment.
        if (isLoaded && autoLoad && !questionParam.getShowPolicy().isShowExplanation()) {
            GuideHelper.showChoiceGuide(getActivity(), question.getBaseQuestionType());
            autoLoad = false;
        }

        bindQuestion(question);

        //加载问题和答案区域
        questionAdapter = new UserAnswerSubQuestionAdapter(getActivity(), param, question, itemClickListener);
        bodyListView.setAdapter(questionAdapter);

        //底部操作window
        if (this.question.getUserAnswer().isShowExplanation()) {
            commitButton.setVisibility(View.GONE);
        } else if (this.question.getUserAnswer().getAnswerState() != AnswerState.NONE && !QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setEnabled(true);
        } else if (!QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
            commitButton.setVisibility(View.VISIBLE);
        } else {
            commitButton.setVisibility(View.GONE);
        }

        //加载笔记和解析
        if (this.question.isHasGetNoteData()) {
            loadNotes();
        } else {
            loadExplanation();
        }
    }

    @Override
    protected void showQuestion() {
        new CollectQuestionSubmitTask(this).execute();
    }

    void submitAnswer(UserAnswer userAnswer) {
        List<String> submitAnswers = new ArrayList<>();
        // Answers are collected in the same order as the sub-questions, one string for each.
        for (UserAnswer.SubUserAnswer subUserAnswer : userAnswer.getSubUserAnswers()) {
            submitAnswers.add(subUserAnswer.getAnswer());
        }
        new RequestAnswer(
                userAnswer.getQuestionId(), submitAnswers, userAnswer.getCostSeconds());

        request(new QuestionValidateAction(question), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFail(RequestError error) {

                // A failure whose message contains the save_collect_result_error string is not
                // shown; any other failure message is shown as a toast.
                if (!error.getMessage().contains(getString(R.string.save_collect_result_error))) {
                    showToast(error.getMessage());
                }
            }
        });
    }

    @Override
    protected void refreshAnswer() {
        // Nothing is refreshed for a page that is hidden or has no question yet.
        if (!isLoaded || question == null) {
            return;
        }

        // For a group question scrolled to the top, the group panel is collapsed and its button
        // hidden. Once scrolled down, the button returns unless the panel is already open.
        if (question.isGroup()) {
            if (bodyListView.getFirstVisiblePosition() == 0) {
                toggleGroupPanel(false);
                setShowGroupButtonVisible(false);
            } else if (groupLayout.getVisibility() != View.VISIBLE) {
                setShowGroupButtonVisible(true);
            }
        } else {
            // For a single question, only the header divider follows the scroll position, with the
            // same rule as the group panel.
            if (bodyListView.getFirstVisiblePosition() == 0) {
                headerLine.setVisibility(View.GONE);
            } else if (groupLayout.getVisibility() != View.VISIBLE) {
                headerLine.setVisibility(View.VISIBLE);
            }
        }
    }


}
