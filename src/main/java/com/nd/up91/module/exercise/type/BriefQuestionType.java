/*
 * Renders a short-answer question as an HTML body plus one text box. In check mode the box is
 * read-only; otherwise it is edited in place and saved through the delayed saver. Any non-empty
 * answer is graded right. The standard answer and the explanation appear only in check mode.
 */
package com.nd.up91.module.exercise.type;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;

/**
 * 简答题
 * 
 */
public class BriefQuestionType extends AbstractQuestionType {

	private TextView tvQuestionBody;
	/**
	 * Package-visible because BriefFocusListener reads it; it is replaced on each renderBody call.
	 */
	EditText etQuestionResult;

	@Override
	public void renderBody(FrameLayout frameLayout, Question question) {
		View view = LayoutInflater.from(activity).inflate(R.layout.include_brief_body_view_default, null);
		tvQuestionBody = (TextView) view.findViewById(R.id.tv_question_body);
		etQuestionResult = (EditText) view.findViewById(R.id.et_question_result);
		frameLayout.addView(view);

		HtmlHelper.setHtmlText(tvQuestionBody, 0, question.getBody(), activity);
		PaperStatus state = getPaperStatus();
		UserAnswer userAnswer = paper.getUserAnswerByQid(question.getQid());
		// In check mode the box is disabled and colored by grading: level 1 for RIGHT, or red text
		// and level 2 otherwise.
		if (state == PaperStatus.CHECK_PAPER) {
			etQuestionResult.setEnabled(false);
			etQuestionResult.setText(userAnswer.getAnswer());
			if (evaluateAnswer(question, userAnswer) == AnswerResult.RIGHT) {
				etQuestionResult.getBackground().setLevel(1);
			} else {
				etQuestionResult.setTextColor(activity.getResources().getColor(R.color.question_error_index_txtcolor));
				etQuestionResult.getBackground().setLevel(2);
			}
		} else {
			etQuestionResult.setEnabled(true);
			etQuestionResult.setOnFocusChangeListener(new BriefFocusListener(this));
			if (userAnswer != null) {
				etQuestionResult.setText(userAnswer.getAnswer());
			}
            // Added after setText so that restoring the stored text does not trigger a save.
            etQuestionResult.addTextChangedListener(new BriefAnswerWatcher(userAnswer));
		}
	}

	@Override
	public void renderExplain(FrameLayout frameLayout, Question question) {
		if (getPaperStatus().isPaperCheck()) {
			frameLayout.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(activity).inflate(R.layout.include_brief_explain_view_default, null);
			TextView tvQuestionResult = (TextView) view.findViewById(R.id.tv_question_result);
			TextView tvQuestionExplain = (TextView) view.findViewById(R.id.tv_question_explain);
			frameLayout.addView(view);

			HtmlHelper.setHtmlText(tvQuestionResult, 0, question.getStdAnswer().getAnswer(), activity);
			HtmlHelper.setHtmlText(tvQuestionExplain, 0, question.getExplan(), activity);
		} else {
			frameLayout.setVisibility(View.GONE);
		}
	}

    @Override
    public AnswerResult evaluateAnswer(Question question, UserAnswer answer) {
        AnswerResult result;
        // Short answers are never compared with the standard answer: an absent or empty answer is
        // UNDO, and any text at all is RIGHT.
        if (answer == null || answer.getAnswer().length() <= 0) {
            result = AnswerResult.UNDO;
        } else {
            result = AnswerResult.RIGHT;
        }
        return result;
    }

    private class BriefAnswerWatcher implements TextWatcher {

        private UserAnswer answer;

        public BriefAnswerWatcher(UserAnswer answer) {
            this.answer = answer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit writes straight into the UserAnswer taken from the paper, then restarts
            // the save delay.
            answer.setAnswer(s.toString());
            answerSaver.schedule(paper, answer);
        }
    }
}
