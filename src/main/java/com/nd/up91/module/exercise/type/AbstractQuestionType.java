/*
 * Base for the question renderers: it keeps the activity, paper and callbacks from bindPaper,
 * draws the shared title bar with a colored position index, and grades answers by string
 * comparison. bindPaper must run before any render call, because the title code and the subclasses
 * read activity and paper. Subclasses edit answers in place and hand them to answerSaver. After a
 * 200 ms pause in edits, answerSaver passes the paper and answer to saveAnswer, which sends them
 * to ExerciseManager as a PAPER_REPLY_ANSWER notification.
 */
package com.nd.up91.module.exercise.type;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.callback.ViewCallbackTag;

import java.util.List;

/**
 * QuestionTypeRenderer抽象类
 * 
 */
public abstract class AbstractQuestionType implements QuestionTypeRenderer {

	/**
	 * Set only by bindPaper, and each later call replaces them, so the renderer works on whichever
	 * paper was bound last.
	 */
	protected FragmentActivity activity;
	protected Paper paper;
    protected Question question;
	protected ViewCallbackTag questionViewCallback;
    protected NotifyCallback notifyCallback;
    /**
     * There is one saver per renderer instance, so edits in any question drawn by this instance
     * share one pending slot and the latest edit wins.
     */
    protected DelayedAnswerSaver answerSaver = new DelayedAnswerSaver();

	@Override
	public void bindPaper(FragmentActivity activity, Paper paper, NotifyCallback callback) {
		this.activity = activity;
		this.paper = paper;
        this.notifyCallback = callback;
	}

    /**
     * Posts at once with no delay; edit fields reach this method only through answerSaver, after
     * typing pauses.
     */
    public void saveAnswer(Paper paper, UserAnswer answer) {
        Bundle bundle = new Bundle();
        // The bundle carries the paper passed in with the answer.
        bundle.putSerializable("BkeyPaper", paper);
        bundle.putSerializable("BkeyAnswer", answer);
        ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_REPLY_ANSWER, bundle);
    }

	@Override
	public void renderTitle(FrameLayout frameLayout, Question question, int position, int questionCount, int subQuestPos, int subQuestCount) {

		this.question = question;
		View view = LayoutInflater.from(activity).inflate(R.layout.include_question_title_view_default, null);
		TextView tvQuestionIndex = (TextView) view.findViewById(R.id.tv_question_index);
		TextView tvQuestionTitle = (TextView) view.findViewById(R.id.tv_question_title);
		TextView tvSubQuestTopResultTag = (TextView) view.findViewById(R.id.tv_sub_quiz_top_result);

		frameLayout.addView(view);
		tvQuestionTitle.setText(question.getType().getTypeName());

		// A sub-question is numbered by its parent, so every child of a group shows the parent's
		// position; the sub-position is added later by buildIndexText.
		int qid = question.getParentQuestion() == null ? question.getQid() : question.getParentQuestion().getQid();

        Integer questionIndex = paper.getShowIndexByQid(qid);
        int questionCountInPaper = paper.getShowIndexCount();
        // Falls back to the pager position when the paper has no show index for this qid.
        // Likewise, the caller's count is used when the paper reports zero or fewer show indices.
        questionIndex = questionIndex == null ? position : questionIndex;
        questionCountInPaper = questionCountInPaper > 0 ? questionCountInPaper : questionCount;

		// In check mode the background, the index color and the right-hand icon come from grading
		// the answer stored under this question's own qid, not the parent's.
		if (getPaperStatus().isPaperCheck()) {
			AnswerResult result = question.checkResult(paper.getUserAnswerByQid(question.getQid()));
            view.setBackgroundColor(activity.getResources().getColor(result.getTitleBackground()));
            tvQuestionIndex.setText(buildIndexText(subQuestCount > 1, questionIndex, questionCountInPaper, subQuestPos, activity.getResources().getColor(result.getTitleIndexColor()), activity.getResources().getColor(R.color.gray_99)));
			tvSubQuestTopResultTag.setVisibility(View.VISIBLE);
			tvSubQuestTopResultTag.setBackgroundResource(result.getTitleRightIcon());

		} else {
			tvQuestionIndex.setText(buildIndexText(subQuestCount > 1, questionIndex, questionCountInPaper, subQuestPos, activity.getResources().getColor(R.color.question_right_index_txtcolor), activity.getResources().getColor(R.color.gray_99)));
		}
	}

    private CharSequence buildIndexText(boolean isSub, int index, int questionCount, int subQuestPos,
                                        int mainTextColor, int extraTextColor) {
        // For index 2 and count 10 this gives "3/10", so slashPos is 1; with isSub and subQuestPos
        // 0 it gives "3.1/10", so slashPos is 3. Everything before the slash gets the main color
        // at 1.5x size.
        String content = String.format("%d/%d", index + 1, questionCount);
        if (isSub) {
            content = String.format("%d.%d/%d", index + 1, subQuestPos + 1, questionCount);
        }

        int slashPos = content.indexOf('/');

        Spannable spannable = new Spannable.Factory().newSpannable(content);
        spannable.setSpan(new ForegroundColorSpan(mainTextColor), 0, slashPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.5f), 0, slashPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The range ends at slashPos + 1 + the digit count of questionCount, which is the end of
        // the string, so "/10" is drawn in the extra color at 0.8x.
        spannable.setSpan(new ForegroundColorSpan(extraTextColor),
                slashPos, String.valueOf(questionCount).length() + slashPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.8f),
                slashPos, String.valueOf(questionCount).length() + slashPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

	/**
	 * The base class returns null for both conversions; subclasses such as JudgmentQuestionType
	 * override them.
	 */
	@Override
	public String indicesToLetters(List<Integer> indices) {
		return null;
	}

	@Override
	public List<Integer> lettersToIndices(String letters) {
		return null;
	}

    @Override
    public AnswerResult evaluateAnswer(Question question, UserAnswer answer) {
        AnswerResult result;

        // A missing answer or question, or an answer saved under another qid, counts as UNDO
        // rather than ERROR.
        if (answer == null
                || question == null
                || answer.getQid() != question.getQid()) {
            result = AnswerResult.UNDO;

        } else {
            String users = answer.getAnswer();
            if (users == null || users.length() == 0) {
                result = AnswerResult.UNDO;

            } else if (question.getType().isCompletion()) {
                // 填空题
                int blankCount = question.getStdAnswer().getFillAnswerCount();
                int i = 0;
                // Compares blanks from index 0 and stops at the first mismatch. The result is
                // RIGHT only when all blankCount blanks match, so a question with zero blanks is
                // RIGHT once any answer text exists.
                while ((i < blankCount) && (question.getStdAnswer().getAnswer(i)
                        .equals(answer.getAnswer(i)))) {
                    ++i;
                }
                result = (i == blankCount ? AnswerResult.RIGHT : AnswerResult.ERROR);

            } else {
                // 其它普通选择题
                String correct = question.getStdAnswer().getAnswer();
                // Compares the whole string, so order matters: a standard answer "AC" marks "CA"
                // as ERROR.
                result = (correct.equals(users) ? AnswerResult.RIGHT : AnswerResult.ERROR);
            }
        }

        return result;
    }

	protected PaperStatus getPaperStatus() {
		return paper.getState();
	}

    @Override
    public void setCallback(ViewCallbackTag viewCallbackTag) {
        this.questionViewCallback = viewCallbackTag;
    }

    /**
     * 简答题或填空题输入时延时保存答案，避免过于频繁地提交答题
     */
    class DelayedAnswerSaver implements Runnable {

        private Paper pendingPaper;
        private UserAnswer pendingAnswer;
        boolean scheduled = false;
        long lastEditTime;

        /**
         * Runs on every edit and always stores the newest paper and answer, which restarts the
         * quiet period. It starts the timer chain only when no chain is running.
         */
        public void schedule(Paper pendingPaper, UserAnswer pendingAnswer) {
            this.pendingPaper = pendingPaper;
            this.pendingAnswer = pendingAnswer;
            lastEditTime = System.currentTimeMillis();
            if (!scheduled) {
                // This immediate run sees no elapsed time, so it posts itself 200 ms later; after
                // that, setting scheduled makes further edits only refresh the pending values.
                run();
                scheduled = true;
            }
        }

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Saves only after more than 200 ms with no edit. Example: edits at 0 and 150 ms lead
            // to checks at 200 ms (50 ms quiet, so it reposts) and at 400 ms (250 ms quiet, so it
            // saves).
            if (now - lastEditTime > 200) {
                saveAnswer(pendingPaper, pendingAnswer);
                scheduled = false;
            } else {
                // new Handler() binds to the calling thread's Looper, so schedule has to be called
                // on a thread that has one, such as the UI thread.
                new Handler().postDelayed(this, 200);
            }
        }
    }
}
