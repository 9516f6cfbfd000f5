/*
 * Implements the exercise data strategy with fixed data for tests. It serves a paper with question
 * ids 11 to 14 and the four matching questions, and records every paper status and the last
 * submitted paper. It answers the submit call with a flag the test can set. All callbacks are
 * invoked synchronously before the method returns. The helper answered builds a paper already
 * filled in, for tests that need answers without going through the views.
 */
package com.nd.up91.module.exercise;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.exercise.stratrgy.DefaultExerciseImpl;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.StdAnswer;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.type.QuestionType;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A four-question paper (single choice, multiple choice, judgement, brief) served by a data
 * strategy as a course would hand it to ExerciseManager; the view hooks all fall back to defaults.
 */
public class SamplePaper extends DefaultExerciseImpl {

    /**
     * Standard answers use option letters: B is the second option, AC the first and third; the
     * judgement question uses 错 and the brief one plain text.
     */
    public final List<Question> questions = Arrays.asList(
            new Question(11, QuestionType.SINGLE_CHOICE, "1+1=?", Arrays.asList("1", "2", "3"),
                    new StdAnswer(QuestionType.SINGLE_CHOICE, "B"), "1+1=2"),
            new Question(12, QuestionType.MULTIPLE_CHOICE, "Even numbers?", Arrays.asList("2", "3", "4"),
                    new StdAnswer(QuestionType.MULTIPLE_CHOICE, "AC"), "2 and 4"),
            new Question(13, QuestionType.JUDGMENT, "The sky is green.", null,
                    new StdAnswer(QuestionType.JUDGMENT, "错"), "It is blue"),
            new Question(14, QuestionType.BRIEF, "Say hello.", null,
                    new StdAnswer(QuestionType.BRIEF, "hello"), "Any greeting"));
    /**
     * Each setPaperStatus value in call order; PaperActivityTest expects 0 to come first.
     */
    public final List<Integer> statuses = new ArrayList<Integer>();
    /**
     * The paper last passed to submitPaperResult, null until then.
     */
    public Paper submitted;
    /**
     * Returned as the submit result; false makes the activity report a failed submission.
     */
    public boolean submitAccepted = true;

    /**
     * Only ids and summary: no questions are attached, so a caller must still fetch them by id.
     */
    public static Paper newPaper() {
        Paper paper = new Paper("p1", "Sample paper", Arrays.asList(11, 12, 13, 14));
        paper.setSummary("Four questions");
        return paper;
    }

    /** The paper with the given answers, in qid order (null leaves a question unanswered). */
    public Paper answered(String... answers) {
        Paper paper = newPaper();
        // answers needs one entry per question, or the index fails; each question is added before
        // its user answer is looked up by qid.
        for (int i = 0; i < questions.size(); i++) {
            paper.addQuestionToList(questions.get(i));
            if (answers[i] != null) {
                paper.getUserAnswerByQid(questions.get(i).getQid()).setAnswer(answers[i]);
            }
        }
        return paper;
    }

    @Override
    public void getPaper(ExerciseCallback<Paper> callback) {
        // A fresh paper on every call, so earlier answers never carry into a new session.
        callback.onSuccess(newPaper());
    }

    @Override
    public void getQuestionByQids(List<Integer> qIdList, ExerciseCallback<List<Question>> callback) {
        // Ignores the requested ids and always returns all four questions in list order.
        callback.onSuccess(questions);
    }

    @Override
    public void getQuestionByQid(int qId, ExerciseCallback<Question> callback) {
        // Linear search by qid; an unknown qid goes to onFail with a message naming it.
        for (Question question : questions) {
            if (question.getQid() == qId) {
                callback.onSuccess(question);
                return;
            }
        }
        callback.onFail("no question " + qId);
    }

    @Override
    public void submitPaperResult(Paper paper, ExerciseCallback<Boolean> callback) {
        submitted = paper;
        callback.onSuccess(submitAccepted);
    }

    @Override
    public void setPaperStatus(int paperStatus) {
        statuses.add(paperStatus);
    }

    @Override
    public void initFragmentActivity(FragmentActivity activity) {
    }

    @Override
    public int getPaperBackground() {
        return 0;
    }

    @Override
    public int getHeaderBackground() {
        return 0;
    }

    @Override
    public List<ElasticView> getHeaderElasticViews(FragmentManager fm, Paper paper) {
        return null;
    }

    @Override
    public Boolean getHeaderElasticViewAutoOrder() {
        return false;
    }

    @Override
    public String getHeaderTitle(Paper paper) {
        // Gives null for a null paper instead of throwing.
        return paper == null ? null : paper.getTitle();
    }

    @Override
    public List<ElasticView> getFooterFrontElasticViews(FragmentActivity activity, Paper paper) {
        return null;
    }

    @Override
    public List<ElasticView> getFooterBackElasticViews(FragmentActivity activity, Paper paper) {
        return null;
    }

    @Override
    public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,
                                                DefaultSubjectInputDialog.SubjectInputListener listener) {
        return null;
    }

    @Override
    public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
        return null;
    }

    @Override
    public boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper) {
        // PaperActivityTest expects the default exit and submit confirmation dialogs while these
        // return false.
        return false;
    }

    @Override
    public boolean showExitConfirmDialog(FragmentActivity activity, Paper paper) {
        return false;
    }

    @Override
    public boolean showCommitConfirmDialog(FragmentActivity activity, Paper paper) {
        return false;
    }

    @Override
    public boolean showScoreDialog(FragmentActivity activity, Paper paper) {
        return false;
    }

    @Override
    public BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback callback, Question question,
                                               int paperCount, int position) {
        return null;
    }

    @Override
    public boolean afterBuildPaper(FragmentActivity activity, Paper paper) {
        return false;
    }
}
