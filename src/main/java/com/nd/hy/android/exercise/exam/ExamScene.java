/*
 * Facade for one exam session. It holds the data strategy that loads papers, questions and saved
 * answers and submits results, the view strategy that customizes screens, the current paper, and
 * the header and footer bars it builds. Most view methods first offer the work to the view
 * strategy. They fall back to a built-in dialog, activity or adapter when the strategy declines by
 * returning false or null. Data methods fail or do nothing when no data strategy is set. The
 * question, answer and footer paths need the current paper set through setCurrentPaper.
 */
package com.nd.hy.android.exercise.exam;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.strategy.IExamDataStrategy;
import com.nd.hy.android.exercise.exam.strategy.IExamViewStrategy;
import com.nd.hy.android.exercise.exam.view.DefaultExamExitConfirmDialog;
import com.nd.hy.android.exercise.exam.view.DefaultExamSummaryDialog;
import com.nd.hy.android.exercise.exam.view.DefaultExamTimeupTipsDialog;
import com.nd.hy.android.exercise.exam.view.ExamHeaderBar;
import com.nd.hy.android.exercise.exam.view.ExamQuestionAdapter;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultExerciseCardDialog;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.DefaultSubmitConfirmDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;
import com.nd.up91.module.exercise.view.widget.ExerciseFooterBar;

import java.io.Serializable;
import java.util.List;

public class ExamScene implements Serializable {

    private IExamDataStrategy mDataStrategy;
    private IExamViewStrategy mViewStrategy;
    /**
     * Null until setCurrentPaper is called; the header, footer and dialog methods all pass this
     * paper to the strategies.
     */
    ExamPaper mCurrentPaper;
    private ExamHeaderBar mHeaderBar;
    private ExerciseFooterBar mFooterBar;

    public IExamViewStrategy getmViewStrategy() {
        return mViewStrategy;
    }

    public void setmViewStrategy(IExamViewStrategy mViewStrategy) {
        this.mViewStrategy = mViewStrategy;
    }

    public IExamDataStrategy getmDataStrategy() {
        return mDataStrategy;
    }

    public void setmDataStrategy(IExamDataStrategy mDataStrategy) {
        this.mDataStrategy = mDataStrategy;
    }

    public ExamScene(IExamDataStrategy dataStrategy, IExamViewStrategy viewStrategy) {
        this.mDataStrategy = dataStrategy;
        this.mViewStrategy = viewStrategy;
    }

    /**
     * 获取头部导航栏视图
     *
     * @return
     */
    public ExamHeaderBar getHeaderBar() {
        return mHeaderBar;
    }

    /**
     * 获取载入底部导航栏视图
     *
     * @return
     */
    public ExerciseFooterBar getFooterBar() {
        return mFooterBar;
    }

    public void getRemotePaper(Context context, ExerciseCallback<ExamPaper> callback) {
        if (mDataStrategy == null) {
            // Reports the missing strategy through the callback with a localized message instead
            // of throwing, so the caller's failure path runs.
            callback.onFail(context.getString(R.string.exercise_init_invalid));
            return;
        }
        mDataStrategy.getPaper(callback);
    }

    public void doSomethingAfterPagerDataLoaded(FragmentActivity activity, Paper data) {
        // Exceptions thrown by the strategy hook are printed and swallowed, so loading continues.
        try {
            if (mViewStrategy != null) {
                mViewStrategy.afterPagerDataLoaded(activity, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getRemoteQuestions() {
        if (mDataStrategy == null || mCurrentPaper == null) {
            return;
        }
        mDataStrategy.getQuestionByQids(mCurrentPaper.getQuestionIds(), new ExerciseCallback<List<Question>>() {
            @Override
            public void onSuccess(List<Question> data) {
                // Fetched questions are appended to the current paper in the order returned. A
                // failure is ignored and leaves the list as it was.
                for (Question question : data) {
                    mCurrentPaper.addQuestionToList(question);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * 读取本地答案
     */
    public void getExamAnswerFromDb() {
        if (mDataStrategy == null || mCurrentPaper == null) {
            return;
        }
        List<UserAnswer> list = mDataStrategy.getExamAnswerFromDb(mCurrentPaper.getId());
        // Replaces the paper's answers with the stored list, looked up by paper id.
        mCurrentPaper.setUserAnswers(list);
    }

    public void getRemoteQuestion(Context context, int questionId, ExerciseCallback<Question> callback) {
        if (mDataStrategy == null) {
            callback.onFail(context.getString(R.string.exercise_init_invalid));
            return;
        }
        mDataStrategy.getQuestionByQid(questionId, callback);
    }

    public void submitPaperResult(ExerciseCallback<Boolean> callback) {
        // Without a data strategy nothing is submitted and the callback is never called.
        if (mDataStrategy != null) {
            mDataStrategy.submitPaperResult(mCurrentPaper, callback);
        }
    }

    public void setCurrentPaper(ExamPaper currentExamPaper) {
        this.mCurrentPaper = currentExamPaper;
    }

    public ExamPaper getCurrentPaper() {
        return mCurrentPaper;
    }

    public void initFragmentActivity(FragmentActivity activity) {
        if (mViewStrategy != null) {
            mViewStrategy.initFragmentActivity(activity);
        }
    }

    public int getPaperBackground() {
        // Returns 0, meaning no background resource, when there is no view strategy.
        return mViewStrategy == null ? 0 : mViewStrategy.getPaperBackground();
    }

    public void initHeaderBar(FragmentActivity activity, ViewGroup container) {
        if (mViewStrategy == null || container == null) {
            return;
        }
        ExamHeaderBar headerBar = new ExamHeaderBar(activity);
        // Stored first so getHeaderBar returns it; it joins the container only after it is filled.
        mHeaderBar = headerBar;

        int backgroundResId = mViewStrategy.getHeaderBackground();
        // 0 means the strategy gives no resource, so the bar keeps its own background.
        if (backgroundResId != 0) {
            headerBar.setBarBackground(backgroundResId);
        }

        headerBar.setRightViewAutoOrder(mViewStrategy.getHeaderElasticViewAutoOrder());
        headerBar.setRightViewElasticViews(mViewStrategy.getHeaderElasticViews(activity, mCurrentPaper));
        headerBar.setBarTitleView(mViewStrategy.getHeaderTitleView(activity, mCurrentPaper));

        // Tapping the left view runs exitExamPaper with this activity.
        headerBar.setLeftViewOnClickListener(new ExitClickListener(this, activity));
        container.addView(headerBar);
    }

    /**
     * 初始化FooterBar
     *
     * @param activity
     * @param container
     */
    public void initFooterBar(FragmentActivity activity, ViewGroup container) {
        if (mViewStrategy == null || container == null) {
            return;
        }
        List<ElasticView> frontElasticViews = mViewStrategy.getFooterFrontElasticViews(mCurrentPaper);
        // A null front list means the strategy wants no footer. The container is hidden and
        // mFooterBar keeps its previous value.
        if (frontElasticViews == null) {
            container.setVisibility(View.GONE);
            return;
        }
        ExerciseFooterBar footerBar = new ExerciseFooterBar(activity);
        mFooterBar = footerBar;
        footerBar.setFrontContentElasticViews(frontElasticViews);

        footerBar.setBackContentElasticViews(mViewStrategy.getFooterBackElasticViews(mCurrentPaper));
        // Requires a current paper; in check mode the extra buttons are hidden.
        if (mCurrentPaper.getState().isPaperCheck()) {
            footerBar.hideMoreButtons();
        }
        container.addView(footerBar);
        container.setVisibility(View.VISIBLE);
    }

    public void exitExamPaper(FragmentActivity activity) {
        // With no view strategy or no paper, or when only checking a paper, there is nothing to
        // confirm. Listeners get PAPER_EXITED with the paper, which may be null, and the activity
        // closes at once.
        if (mViewStrategy == null || mCurrentPaper == null
                || mCurrentPaper.getState().isPaperCheck()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BkeyPaper", mCurrentPaper);
            ExamManager.getInstance().notifyPaperState(NotifyStatus.PAPER_EXITED, bundle);
            activity.finish();
            return;
        }
        // The strategy returns true when it showed its own confirm dialog; otherwise the default
        // one is shown.
        if (!mViewStrategy.showExitConfirmDialog(activity, mCurrentPaper)) {
            DefaultExamExitConfirmDialog.showExitConfirmDialog(activity, mCurrentPaper);
        }
    }

    public void showSubmitDialog(FragmentActivity activity) {
        // Unlike the dialog getters below, these show methods do nothing at all when no view
        // strategy is set, instead of falling back to the default.
        if (mViewStrategy != null && !mViewStrategy.showCommitConfirmDialog(activity, mCurrentPaper)) {
            DefaultSubmitConfirmDialog.submitPaper(activity, mCurrentPaper);
        }
    }

    public void showScoreDialog(FragmentActivity activity) {
        if (mViewStrategy != null && !mViewStrategy.showScoreDialog(activity, mCurrentPaper)) {
            ExamManager.getInstance().enterScoreActivity(activity, mCurrentPaper);
        }
    }

    public void showExamTimeupDialog(FragmentActivity activity) {
        if (mViewStrategy != null && !mViewStrategy.showDefaultExamTimeupDialog(activity, mCurrentPaper)) {
            DefaultExamTimeupTipsDialog.showTimeupDialog(activity, mCurrentPaper);
        }
    }

    public void showSummaryDialog(FragmentActivity activity) {
        if (mViewStrategy != null
                && !mViewStrategy.showDefaultSummaryDialog(activity, mCurrentPaper)) {
            DefaultExamSummaryDialog.showSummaryDialog(activity, mCurrentPaper);
        }
    }

    public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer, DefaultSubjectInputDialog.SubjectInputListener subjectInputListener) {
        DialogFragment fragment = null;
        if (mViewStrategy != null) {
            fragment = mViewStrategy.getSubjectInputDialog(context, question, userAnswer, subjectInputListener);
        }
        // A strategy that returns null, or no strategy at all, gets the default dialog built from
        // the same arguments.
        if (fragment == null) {
            fragment = DefaultSubjectInputDialog.newInstance(context, question, userAnswer, subjectInputListener);
        }
        return fragment;
    }

    public DialogFragment getExerciseCardDialog(Context context, ExamPaper currentPaper) {
        DialogFragment fragment = null;
        if (mViewStrategy != null) {
            fragment = mViewStrategy.getExerciseCardDialog(context, currentPaper);
        }
        if (fragment == null) {
            fragment = DefaultExerciseCardDialog.newInstance(context, currentPaper);
        }
        return fragment;
    }

    public BaseAdapter getPaperListviewAdapter(FragmentActivity activity,
                                               NotifyCallback notifyCallback,
                                               Question question, int paperCount, int position) {
        BaseAdapter adapter = null;
        if (mViewStrategy != null) {
            adapter = mViewStrategy.getPaperListviewAdapter(activity, notifyCallback, question, paperCount, position);
        }
        if (adapter == null) {
            // Same fallback: the default adapter is built from the same arguments.
            adapter = new ExamQuestionAdapter(activity, notifyCallback, question, paperCount, position);
        }
        return adapter;
    }

    public void setPaperStatus(int paperStatus) {
        if (mDataStrategy != null) {
            // Takes the codes ExamManager passes (0 start, 1 continue, 2 check, 3 check wrong);
            // ignored without a data strategy.
            mDataStrategy.setPaperStatus(paperStatus);
        }
    }

    public View getCardFooterView(FragmentActivity activity, Paper paper) {
        if (mViewStrategy != null) {
            return mViewStrategy.getCardFooterView(activity, paper);
        }
        // Null when no view strategy is set, so callers must handle a missing footer view.
        return null;
    }
}
