/*
 * Renders a single-choice question into the containers it is given. renderBody shows the HTML body
 * and adds one OptionItemView per option, each tagged with the question's UserAnswer so
 * OnOptionClickListener can record taps and save them through this renderer. renderExplain, only
 * in the paper's check state, shows the standard answer, the user's result and the HTML
 * explanation. Answers travel as letters, A for option index 0, and three protected hooks let
 * subclasses change the option list and display modes.
 */
package com.nd.up91.module.exercise.type;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.widget.OptionItemGroup;
import com.nd.up91.module.exercise.view.widget.OptionItemView;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceRenderer extends AbstractQuestionType {

    /**
     * These are replaced on every renderBody call, so they refer to the views of the question
     * rendered last.
     */
    protected OptionItemGroup optionGroup;
    protected TextView bodyView;

    @Override
    public void renderBody(FrameLayout bodyContainer, Question question) {
        View bodyView = LayoutInflater.from(activity).inflate(R.layout.include_single_body_view_default, null);

        this.bodyView = (TextView) bodyView.findViewById(R.id.tv_question_body);
        optionGroup = (OptionItemGroup) bodyView.findViewById(R.id.oig_question_opts);

        bodyContainer.addView(bodyView);
        // The paper must already hold a UserAnswer for this qid; its checked indices decide which
        // options start checked, and every option view shares this same object as its tag.
        UserAnswer userAnswer = paper.getUserAnswerByQid(question.getQid());
        // In check state the options are locked and each index in the standard answer gets the
        // remark mark, so standard checks of {1} mark the second option.
        boolean clickable = !paper.getState().isPaperCheck();
        HtmlHelper.setHtmlText(this.bodyView, 0, question.getBody(), activity);
        // The group's mode comes from the overridable isSingleMode hook, while each item's own
        // mode below follows whether the question type is multi-choice.
        optionGroup.setSingleMode(isSingleMode());
        List<String> options = getOptions(question);
        for (int i = 0; i < options.size(); i++) {
            final boolean isFill = userAnswer.getChecks().contains(i);
            final boolean remark =
                    paper.getState().isPaperCheck() && question.getStdAnswer().getChecks().contains(i);
            OptionItemView item = new OptionItemView(activity);
            item.setSingleMode(!question.getType().isMultChoice());
            item.setTag(userAnswer);
            item.setOptionItemViewId(i);
            item.setContent(activity, options.get(i));
            item.setClickAble(clickable);
            item.setChecked(isFill);
            item.setRemarkShow(remark);
            item.setShowAlpha(isShowAlpha());
            item.setOnClickListener(new OnOptionClickListener(this));
            optionGroup.addOptionItemView(item);
        }
    }

    /**
     * Overridable hooks: a subclass can supply a different option list, take the group out of
     * single mode, or change what is passed to setShowAlpha.
     */
    protected List<String> getOptions(Question question) {
        return question.getOptions();
    }

    protected boolean isSingleMode() {
        return true;
    }

    protected boolean isShowAlpha() {
        return true;
    }

    @Override
    public void renderExplain(FrameLayout explanContainer, Question question) {
        if (getPaperStatus().isPaperCheck()) {
            explanContainer.setVisibility(View.VISIBLE);

            View explainView = LayoutInflater.from(activity).inflate(R.layout.include_single_explain_view_default, null);
            TextView resultTv = (TextView) explainView.findViewById(R.id.tv_question_result);
            TextView explanTv = (TextView) explainView.findViewById(R.id.tv_question_explain);
            explanContainer.addView(explainView);
            final UserAnswer userAnswer = this.paper.getUserAnswerByQid(question.getQid());
            // The checkResult value picks which of the three messages buildResultText builds.
            final AnswerResult result = question.checkResult(userAnswer);
            resultTv.setText(buildResultText(activity, result, this.question.getStdAnswer().getAnswer(),
                    userAnswer.getAnswer()));
            HtmlHelper.setHtmlText(explanTv, 0, question.getExplan(), activity);
        } else {
            explanContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public String indicesToLetters(List<Integer> ints) {
        // Only the first index counts: [2] and [2, 0] both give C, and null or an empty list gives
        // an empty string.
        return (ints == null || ints.size() <= 0) ? "" : String.valueOf(((char) (ints.get(0) + 65)));
    }

    @Override
    public List<Integer> lettersToIndices(String letters) {
        List<Integer> list = new ArrayList<Integer>();
        // letters must not be null; characters outside A to Z are skipped, so "A,c" gives [0] and
        // "BD" gives [1, 3].
        for (int i = 0; i < letters.length(); i++) {
            int c = letters.charAt(i) - 'A';
            if (c >= 0 && c < 26) {
                list.add(c);
            }
        }
        return list;
    }

    public CharSequence buildResultText(Context context, AnswerResult result, String stdAnswer, String userAnswer) {
        Spannable sp;
        StringBuilder builder = new StringBuilder();
        builder.append("正确答案：").append(stdAnswer);
        if (result == AnswerResult.UNDO) {
            // The offset skips the five spaces so only the message is coloured: with standard
            // answer B the prefix is 6 characters long, so colour starts at 11 and runs to the
            // end.
            final int startC = builder.length() + 5;
            builder.append("     您未作答。");
            sp = new Spannable.Factory().newSpannable(builder.toString());
            sp.setSpan(new ForegroundColorSpan(
                    context.getResources().getColor(R.color.question_result_undo_color)), startC,
                    builder.length(), 33);
        } else if (result == AnswerResult.RIGHT) {
            final int startC = builder.length() + 5;
            builder.append("     您答对了");
            sp = new Spannable.Factory().newSpannable(builder.toString());
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(result.getReslutColor())), startC,
                    builder.length(), 33);
        } else {
            final int startC = builder.length() + 5;
            builder.append("     您错答为：").append(userAnswer);
            sp = new Spannable.Factory().newSpannable(builder.toString());
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(result.getReslutColor())), startC,
                    builder.length(), 33);
        }
        return sp;
    }
}
