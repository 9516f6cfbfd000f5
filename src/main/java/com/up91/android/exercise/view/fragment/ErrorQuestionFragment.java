/*
 * Shows one previously missed question, with three circles marking its error type and a toggle in
 * the bottom bar for marking it as mastered. Once a question arrives, bindQuestion fills the
 * header, the circles, the answer list and then either the notes or the explanation.
 * refreshQuestionIsOk and loadQuestion redraw the toggle and the circles from the question's user
 * answer. Tapping the toggle sends the flipped mastered flag to the server through
 * ErrorQuestionCheckAction, and ErrorQuestionCheckCallback handles the reply. The question field
 * is shared by all of these methods, and refreshAnswer and onClick do nothing while it is null.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ErrorQuestionCheckAction;
import com.up91.android.exercise.action.QuestionValidateAction;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.view.adapter.UserAnswerSubQuestionAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.widget.CircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 错题查询展示的Fragment
 */
public class ErrorQuestionFragment extends BaseQuestionFragment implements View.OnClickListener {

    /**
     * Package-private toggle container that lives in the bottom bar; it is shown only while the
     * explanation is visible.
     */
    RelativeLayout questionIsOkLayout;

    private TextView questionIsOkText;

    private CircleView firstCircle;
    private CircleView secondCircle;
    private CircleView thirdCircle;

    private RelativeLayout errorQuestionTypeLayout;

    /**
     * 错题类型
     */
    int errorQuestionType;

    /**
     * Stores the parameter in the fragment arguments, so Android can rebuild the fragment with the
     * same parameter after recreation.
     */
    public static ErrorQuestionFragment newInstance(QuestionParam questionParam) {
        ErrorQuestionFragment fragment = new ErrorQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_CONTAINER", questionParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        errorQuestionTypeLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_question_type);
        firstCircle = (CircleView) getView().findViewById(R.id.cv_first);
        secondCircle = (CircleView) getView().findViewById(R.id.cv_second);
        thirdCircle = (CircleView) getView().findViewById(R.id.cv_third);

        // The toggle views come from bottomView rather than the fragment's root view, which is why
        // they are looked up separately.
        questionIsOkLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_question_is_ok);
        questionIsOkText = (TextView) bottomView.findViewById(R.id.tv_question_is_ok);

        questionIsOkLayout.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isLoaded follows visibility, so the guide in bindQuestion and the scroll handling in
        // refreshAnswer run only while this page is shown.
        this.isLoaded = isVisibleToUser;

        if (isVisibleToUser) {
            loadTime = System.currentTimeMillis();
        }
        if (questionParam != null && question == null) {
        }
    }

    @Override
    protected void bindQuestion(QuestionParam questionParam, Question question) {
        super.bindQuestion(questionParam, question);
        showContent();
        this.question = question;

        // When the fragment is detached or has no question, it returns after showContent and after
        // storing the question, but before any views are filled.
        if (getActivity() == null || question == null) {
            return;
        }

        errorQuestionType = this.question.getErrorQuestionType();

        // 已经显示了解析界面 这里比较了题目状态
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            refreshQuestionIsOk();
        } else {
            refreshQuestionIsOk();
            // An answered question that is not single choice gets an enabled commit button, even
            // though refreshQuestionIsOk may already have set its visibility.
            if (this.question.getUserAnswer().getAnswerState() != AnswerState.NONE && !QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
                commitButton.setVisibility(View.VISIBLE);
                commitButton.setEnabled(true);
            }

        }

        loadQuestion(this.question.getErrorQuestionType());

        if (isLoaded) {
            GuideHelper.showErrorQuestionGuide(getActivity());
        }

        showQuestionHeader(question);

        questionAdapter = new UserAnswerSubQuestionAdapter(getActivity(), questionParam, question, itemClickListener);
        bodyListView.setAdapter(questionAdapter);

        // This runs after the earlier visibility changes, so single-choice questions never keep a
        // commit button.
        if (QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
            commitButton.setVisibility(View.GONE);
        }

        if (this.question.isHasGetNoteData()) {
            loadNotes();
        } else {
            loadExplanation();
        }
    }

    @Override
    protected void showQuestion() {
        // Instead of the base display, this hands the work to a SaveAnswerTask bound to this
        // fragment.
        new SaveAnswerTask(this).execute();
    }

    @Override
    protected void refreshAnswer() {
        if (!isLoaded || question == null) {
            return;
        }

        // At the top of the list (first visible position 0), the group panel is collapsed and its
        // button hidden. Further down, the button reappears only while the group layout itself is
        // not visible.
        if (question.isGroup()) {
            if (bodyListView.getFirstVisiblePosition() == 0) {
                toggleGroupPanel(false);
                setShowGroupButtonVisible(false);
            } else if (groupLayout.getVisibility() != View.VISIBLE) {
                setShowGroupButtonVisible(true);
            }
        } else {
            if (bodyListView.getFirstVisiblePosition() == 0) {
                headerLine.setVisibility(View.GONE);
            } else if (groupLayout.getVisibility() != View.VISIBLE) {
                headerLine.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 加载错题类型
     */
    private void loadQuestion(int quesType) {
        // All three circles are first reset to colour 4. Then only the circle matching type 1, 2
        // or 3 takes that value. For example, type 2 leaves the first and third circles at 4 and
        // sets the second to 2, and any other type leaves all three at 4.
        firstCircle.setColor(4);
        secondCircle.setColor(4);
        thirdCircle.setColor(4);

        // 题目状态加载
        if (1 == quesType) {
            firstCircle.setColor(quesType);
        } else if (2 == quesType) {
            secondCircle.setColor(quesType);
        } else if (3 == quesType) {
            thirdCircle.setColor(quesType);
        }
    }

    /**
     * 切换"我会了"之后: the button shows the new state and the circles the new error type.
     */
    final void reverseErrorQuestionType(int quesType) {
        // refreshQuestionIsOk reads the stored user answer, so that answer must already hold the
        // new mastered state before this is called.
        refreshQuestionIsOk();
        loadQuestion(quesType);
    }

    /**
     * 设置小题头
     */
    private void showQuestionHeader(Question question) {

        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        errorQuestionTypeLayout.setVisibility(View.VISIBLE);

        // 设置小题头
        positionView.setText(questionParam.getAllQuestionIds().indexOf(questionId) + 1 + "");
        totalView.setText("/" + questionParam.getTotalCount());

        questionTypeView.setText(QuestionType.getTypeName(question.getBaseQuestionType()));

        if (question.isGroup()) {
            // A group question shows its shared body only when it is non-empty. Any other question
            // shows the body of its first sub-question.
            if (!TextUtils.isEmpty(question.getComplexBody())) {
                HtmlLoader.load(complexView, 0, question.getComplexBody(), getActivity(), true);
            }
        } else {
            HtmlLoader.load(complexView, 0, question.getSubQuestions().get(0).getBody(), getActivity(), true);
        }
    }

    /**
     * 向服务器提交是否会做的状态
     */
    private void loadParams() {
        // The loader is hidden by ErrorQuestionCheckCallback on both success and failure.
        loader.show();   // 显示Loader
        // The sent flag is the opposite of the current state: already mastered sends 0, and not
        // yet mastered sends 1.
        int isole = question.getUserAnswer().isSetIWill() ? 0 : 1;
        request(new ErrorQuestionCheckAction(new ErrorQuestionId(questionId, isole)), new ErrorQuestionCheckCallback(this));
    }

    /**
     * Sends the question for validation through AnswerSubmitCallback, which only reacts to
     * failures.
     */
    private void submitAnswer(UserAnswer userAnswer) {
        List<String> userAnswers = new ArrayList<String>();
        for (UserAnswer.SubUserAnswer subUserAnswer : userAnswer.getSubUserAnswers()) {
            userAnswers.add(subUserAnswer.getAnswer());
        }
        RequestAnswer requestAnswer = new RequestAnswer(userAnswer.getQuestionId(), userAnswers, userAnswer.getCostSeconds());
        request(new QuestionValidateAction(question), new AnswerSubmitCallback(this));
    }

    /**
     * 显示是否会做
     */
    final void refreshQuestionIsOk() {

        // The toggle and the commit button are mutually exclusive: the toggle appears once the
        // explanation is shown, and the commit button appears before that.
        if (question.getUserAnswer().isShowExplanation()) {
            questionIsOkLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
        } else {
            questionIsOkLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
        }


        if (question.getUserAnswer().isSetIWill()) {
            questionIsOkText.setTextColor(ThemeManager.getThemeColor(R.attr.common_white_bg_black));

            Drawable drawableLeft = getActivity().getResources().getDrawable(
                    ThemeManager.getThemeAttrResourceId(R.attr.ic_error_question_iwill_select));
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            questionIsOkText.setCompoundDrawables(drawableLeft, null, null, null);
            questionIsOkLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.paper_prepare_btn_blue_bg_selector));
        } else {
            questionIsOkText.setTextColor(ThemeManager.getThemeColor(R.attr.color_question_position));  //字体颜色

            Drawable drawableLeft = getActivity().getResources().getDrawable(
                    ThemeManager.getThemeAttrResourceId(R.attr.ic_error_question_iwill_normal));
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            questionIsOkText.setCompoundDrawables(drawableLeft, null, null, null);
            questionIsOkLayout.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.bg_set_iwll_selector));
        }
    }

    @Override
    public void onClick(View view) {
        // The question check is needed because loadParams reads the question's user answer.
        if (view.getId() == R.id.rl_question_is_ok && question != null) {
            loadParams();
        }
    }

}
