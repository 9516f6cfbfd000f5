/*
 * Renders a fill-in question as one numbered row per blank, each row with its own text field, and
 * grades each blank through the standard answer's CompletionAnswer. Blanks are addressed 1-based
 * in UserAnswer and in the standard answer, while the row loops count from 0 and add 1. Edits
 * write into the paper's UserAnswer and go through the delayed saver. In check mode the rows are
 * read-only and tinted by result, and the explain area lists each blank's standard answer with the
 * explanation.
 */
package com.nd.up91.module.exercise.type;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.CompletionAnswer;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 填空题
 * 
 */
public class CompletionQuestionType extends AbstractQuestionType {

	private TextView tvQuestionBody;
	
	private Map<Integer , Integer > blankIndexMap = new HashMap<Integer,Integer>();
	private Map<String , Integer >  valueIndexMap = new HashMap<String,Integer>();
	
	@Override
	public void renderBody(FrameLayout frameLayout, Question question) {
		View view = LayoutInflater.from(activity).inflate(R.layout.include_completion_body_view_default, null);
		tvQuestionBody = (TextView) view.findViewById(R.id.tv_question_body);
		LinearLayout llQuestionOption = (LinearLayout) view.findViewById(R.id.ll_question_option);
		HtmlHelper.setHtmlText(tvQuestionBody, 0, question.getBody(), activity);

		PaperStatus state = getPaperStatus();
		UserAnswer userAnswer = paper.getUserAnswerByQid(question.getQid());

		llQuestionOption.removeAllViews();
		int blankCount = question.getStdAnswer().getFillAnswerCount();
		for (int i = 0; i < blankCount; ++i) {
			View item = LayoutInflater.from(activity).inflate(R.layout.list_item_completion_default, null);

			RelativeLayout rlOption = (RelativeLayout) item.findViewById(R.id.rl_completion);
			TextView tvOptionOrder = (TextView) item.findViewById(R.id.tv_option_order);
			EditText tvOptionContent = (EditText) item.findViewById(R.id.tv_option_content);

			// Rows are labelled from 1 so that the label matches the 1-based blank key used to
			// read and write the answer.
			tvOptionOrder.setText(String.valueOf(i+1));
			tvOptionContent.setText(userAnswer.getAnswer(i + 1));
			// Only CHECK_PAPER disables editing; in any other state, a watcher bound to this
			// blank's 1-based key saves each edit.
			if (state == PaperStatus.CHECK_PAPER) {
				tvOptionContent.setEnabled(false);
			} else {
				tvOptionContent.setEnabled(true);
                tvOptionContent.addTextChangedListener(new CompletionAnswerWatcher(i + 1, question, userAnswer));
			}

			// Every row starts at level 0. In check mode, ERROR sets red text and level 2, RIGHT
			// sets level 1, and UNDO leaves level 0.
			rlOption.getBackground().setLevel(0);
			if (getPaperStatus().isPaperCheck()) {
				AnswerResult result = judgeBlank(i, question, userAnswer);
				if (result == AnswerResult.ERROR) {
					tvOptionContent.setTextColor(activity.getResources().getColor(R.color.question_error_index_txtcolor));
					rlOption.getBackground().setLevel(2);
				} else if (result == AnswerResult.RIGHT) {
					rlOption.getBackground().setLevel(1);
				}
			}
			// The listener gets this row's layout, so focus changes restyle only this row.
			tvOptionContent.setOnFocusChangeListener(new CompletionFocusListener(this, rlOption));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The spacing comes from a dimension resource and is truncated to whole pixels.
			lp.topMargin = (int) activity.getResources().getDimension(R.dimen.completion_item_space);
			llQuestionOption.addView(item, lp);
		}

		frameLayout.addView(view);
	}

	@Override
	public void renderExplain(FrameLayout frameLayout, Question question) {
		if (getPaperStatus().isPaperCheck()) {
			frameLayout.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(activity).inflate(R.layout.include_completion_explain_view_default, null);
			LinearLayout llQuestionOption = (LinearLayout) view.findViewById(R.id.ll_question_option);
			TextView tvQuestionExplain = (TextView) view.findViewById(R.id.tv_question_explain);

			llQuestionOption.removeAllViews();
			int blankCount = question.getStdAnswer().getFillAnswerCount();
			for (int i = 0; i < blankCount; ++i) {
				View item = LayoutInflater.from(activity).inflate(R.layout.list_item_completion_result_default, null);

				TextView tvOptionOrder = (TextView) item.findViewById(R.id.tv_option_order);
				TextView tvResultContent = (TextView) item.findViewById(R.id.tv_content);

				tvOptionOrder.setText(String.valueOf(i+1));
				// Shows the standard answer under the same 1-based key as the row label.
				tvResultContent.setText(question.getStdAnswer().getAnswer(i + 1));

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.topMargin = (int) activity.getResources().getDimension(R.dimen.completion_explain_item_space);
				llQuestionOption.addView(item, lp);
			}
			HtmlHelper.setHtmlText(tvQuestionExplain, 0, question.getExplan(), activity);
			frameLayout.addView(view);
		} else {
			frameLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 判断答案 <code>index</code>处的答案是否正确
	 */
	public AnswerResult judgeBlank(int index, Question question, UserAnswer answer) {

        AnswerResult result;
        // index is 0-based here and becomes the 1-based blank key below; with no question or
        // answer, the blank is UNDO, never ERROR.
        if (question == null || answer == null) {
            result = AnswerResult.UNDO;
        } else {
            CompletionAnswer completionAnswer = question.getStdAnswer().getCompletionAnswer();
            // Checks only this one blank: for example, index 0 checks the user's text for key 1
            // against blank 1.
            result = (completionAnswer.userAnswerResult(index + 1, answer.getAnswer(index + 1)) ? AnswerResult.RIGHT : AnswerResult.ERROR);
        }
        return result;
    }

    @Override
    public AnswerResult evaluateAnswer(Question question, UserAnswer answer) {
        AnswerResult result;
        // Counts filled blanks and right blanks across all blanks; a null text is skipped in both
        // counts, and an empty text is skipped only in answeredCount.
        if (question == null || answer == null) {
            result = AnswerResult.UNDO;
        } else {
            CompletionAnswer completionAnswer = question.getStdAnswer().getCompletionAnswer();
            int blankCount = question.getStdAnswer().getFillAnswerCount();
            int answeredCount = 0;
            int rightCnt = 0;
            for (int i = 0; i < blankCount; ++i) {
                String answerText = answer.getAnswer(i + 1);
                if (answerText != null) {
                    if (answerText.length() > 0) {
                        answeredCount++;
                    }
                    if (completionAnswer.userAnswerResult(i + 1, answerText)) {
                        rightCnt++;
                    }
                }
            }

            // With 3 blanks: all 3 right gives RIGHT, 2 filled and 2 right gives ERROR, and none
            // filled with none right gives UNDO. Zero blanks always gives UNDO, since both counts
            // stay 0.
            if (rightCnt > 0 && blankCount == rightCnt) {
                result = AnswerResult.RIGHT;
            } else if (answeredCount > 0 && blankCount != rightCnt) {
                result = AnswerResult.ERROR;
            } else {
                result = AnswerResult.UNDO;
            }
        }

        return result;
    }

    private class CompletionAnswerWatcher implements TextWatcher {

        /**
         * index is the 1-based blank key passed in by renderBody.
         */
        int index;
        Question question;
        UserAnswer answer;

        public CompletionAnswerWatcher(int index, Question question, UserAnswer answer) {
            this.index = index;
            this.question = question;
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
            // Stores this blank's text into the shared UserAnswer, then restarts the save delay,
            // so quick typing across blanks leads to a single save.
            answer.setCompletionAnswer(question, index, s.toString());
            answerSaver.schedule(paper, answer);
        }
    }
}
