package com.nd.hy.android.exercise.exam;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.strategy.DefaultExamImpl;
import com.nd.up91.module.exercise.SamplePaper;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sample paper's questions as an exam, served by a data strategy as a course would hand it to
 * ExamManager; the view hooks all fall back to the defaults.
 */
public class SampleExam extends DefaultExamImpl {

    /**
     * Questions come from SamplePaper. getPaper lists ids 11 to 14, so those ids must exist there.
     */
    final SamplePaper questions = new SamplePaper();
    /**
     * Each setPaperStatus call is appended in call order, repeats included, so tests can check the
     * sequence of statuses.
     */
    public final List<Integer> statuses = new ArrayList<Integer>();
    /**
     * The paper from the most recent submitPaperResult call; it stays null until a submit happens.
     */
    public Paper submitted;
    /**
     * Passed to the submit callback as the outcome; setting it to false makes the submission fail.
     */
    public boolean submitAccepted = true;
    /** Answered by getExaminfo when set, else the default implementation's sample. */
    public OnlineExamInfo info;

    @Override
    public void getExaminfo(Bundle args, ExerciseCallback<OnlineExamInfo> callback) {
        // Leaving info null falls back to the parent's info. ExamInfoActivityTest fills it in
        // through its exam helper, while an override that answers null tests the empty case.
        if (info == null) {
            super.getExaminfo(args, callback);
        } else {
            callback.onSuccess(info);
        }
    }

    @Override
    public void getPaper(ExerciseCallback<ExamPaper> callback) {
        // A paper with id "e1" and its four question ids in answer order, returned at once on the
        // caller's thread.
        ExamPaper paper = new ExamPaper("e1", "Sample exam", Arrays.asList(11, 12, 13, 14));
        paper.setSummary("Answer all four questions in time.");
        callback.onSuccess(paper);
    }

    @Override
    public void getQuestionByQids(List<Integer> qIdList, ExerciseCallback<List<Question>> callback) {
        questions.getQuestionByQids(qIdList, callback);
    }

    @Override
    public void getQuestionByQid(int qId, ExerciseCallback<Question> callback) {
        questions.getQuestionByQid(qId, callback);
    }

    @Override
    public void submitPaperResult(Paper paper, ExerciseCallback<Boolean> callback) {
        // The paper is stored before the callback runs, so code reacting to the result already
        // sees it in submitted.
        submitted = paper;
        callback.onSuccess(submitAccepted);
    }

    @Override
    public void setPaperStatus(int paperStatus) {
        statuses.add(paperStatus);
    }

    @Override
    public List<UserAnswer> getExamAnswerFromDb(String paperId) {
        // No saved answers are ever found, whatever the paper id.
        return null;
    }

    @Override
    public <T> void finishExam(ExerciseCallback<T> callback) {
    }

    @Override
    public List<ElasticView> getHeaderElasticViews(Context context, Paper paper) {
        return null;
    }

    @Override
    public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
        return null;
    }

    @Override
    public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,
                                                DefaultSubjectInputDialog.SubjectInputListener listener) {
        return null;
    }

    @Override
    public void afterPagerDataLoaded(FragmentActivity activity, Paper paper) {
    }

    @Override
    public boolean showScoreDialog(FragmentActivity activity, Paper paper) {
        return false;
    }

    @Override
    public boolean showExitConfirmDialog(FragmentActivity fragmentActivity, Paper paper) {
        return false;
    }

    @Override
    public void initFragmentActivity(FragmentActivity activity) {
    }

    @Override
    public boolean showCommitConfirmDialog(FragmentActivity fragmentActivity, Paper paper) {
        return false;
    }

    @Override
    public boolean showDefaultExamTimeupDialog(FragmentActivity fragmentActivity, Paper paper) {
        return false;
    }

    @Override
    public boolean showDefaultSummaryDialog(FragmentActivity activity, Paper paper) {
        return false;
    }

    @Override
    public BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback notifyCb, Question question,
                                               int paperPos, int qPos) {
        return null;
    }

    @Override
    public int getHeaderBackground() {
        return 0;
    }

    @Override
    public int getPaperBackground() {
        return 0;
    }

    @Override
    public View getHeaderTitleView(Context context, Paper paper) {
        return null;
    }

    @Override
    public View getCardFooterView(FragmentActivity activity, Paper paper) {
        return null;
    }

    @Override
    public List<ElasticView> getFooterBackElasticViews(Paper paper) {
        return null;
    }

    @Override
    public List<ElasticView> getFooterFrontElasticViews(Paper paper) {
        return null;
    }

    @Override
    public Boolean getHeaderElasticViewAutoOrder() {
        return false;
    }
}
