/*
 * Binds one paper to a pair of strategies. The data strategy fetches the paper and its questions
 * and submits results; the view strategy supplies backgrounds, header and footer content, dialogs
 * and adapters. Most view methods ask the strategy first and fall back to a Default dialog or
 * QuestionBodyAdapter when it returns null or reports that it did not handle the case. The current
 * paper is shared state: getRemoteQuestions and initFooterBar dereference it, so setCurrentPaper
 * must run first. Data results return through ExerciseCallback, and the full question load is
 * announced through ExerciseManager's broadcast.
 */
package com.nd.up91.module.exercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.strategy.IDataStrategy;
import com.nd.up91.module.exercise.strategy.IViewStrategy;
import com.nd.up91.module.exercise.view.DefaultExerciseCardDialog;
import com.nd.up91.module.exercise.view.DefaultExitConfirmDialog;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.DefaultSubmitConfirmDialog;
import com.nd.up91.module.exercise.view.DefaultSummaryDialog;
import com.nd.up91.module.exercise.view.QuestionBodyAdapter;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;
import com.nd.up91.module.exercise.view.widget.ExerciseFooterBar;
import com.nd.up91.module.exercise.view.widget.ExerciseHeaderBar;

import java.io.Serializable;
import java.util.List;

/**
 * 题库组件场景: 组件ViewGroup和数据处理程序绑定类
 *
 */
public class ExerciseScene implements Serializable {
    private IDataStrategy mDataStrategy; // 数据处理策略
    private IViewStrategy mViewStrategy;   // 视图业务逻辑策略
    /**
     * Package-private rather than private, so other classes in this package can read it directly.
     * It stays null until setCurrentPaper is called.
     */
    Paper mCurrentPaper;                 // 当前在用的试卷
    private ExerciseHeaderBar mHeaderBar;
    private ExerciseFooterBar mFooterBar;

    public ExerciseScene(IDataStrategy dataStrategy, IViewStrategy viewStrategy) {
        mDataStrategy = dataStrategy;
        mViewStrategy = viewStrategy;
    }

    public ExerciseHeaderBar getHeaderBar() {
        return mHeaderBar;
    }

    public ExerciseFooterBar getFooterBar() {
        return mFooterBar;
    }


    /**
     * 获取远程试卷
     * @param context 上下文
     * @param callback 回调函数
     */
    public void getRemotePaper(Context context, ExerciseCallback<Paper> callback) {
        if (mDataStrategy == null) {
            // With no data strategy, the failure is reported at once through the callback with a
            // localized message, so the caller still gets an answer.
            callback.onFail(context.getString(R.string.exercise_init_invalid));
        } else {
            mDataStrategy.getPaper(callback);
        }
    }

    /**
     * 获取整卷的题目
     * @param context 上下文
     */
    public void getRemoteQuestions(final Context context) {
        if (mDataStrategy != null) {
            // Needs mCurrentPaper to be set, because all of its question ids go out in one
            // request. With no data strategy, nothing is fetched and no broadcast is sent.
            mDataStrategy.getQuestionByQids(mCurrentPaper.getQuestionIds(), new ExerciseCallback<List<Question>>() {
                @Override
                public void onFail(String desc) {
                    ExerciseManager.INSTANCE.getAllQuestionSuccess(context, false);
                }

                @Override
                public void onSuccess(List<Question> data) {
                    // Each returned question is appended to the paper, and the paper is flagged
                    // complete before the success broadcast. A receiver reading the paper
                    // therefore sees the full list. An empty list still counts as success.
                    for (Question question : data) {
                        mCurrentPaper.addQuestionToList(question);
                    }
                    mCurrentPaper.setIsGetAllQuestion(true);
                    ExerciseManager.INSTANCE.getAllQuestionSuccess(context, true);
                }
            });
        }
    }

    /**
     * 获取远程试题
     * @param context 上下文
     * @param id 试题的id
     * @param callback 回调函数
     */
    public void getRemoteQuestion(Context context, int id, ExerciseCallback<Question> callback) {
        if (mDataStrategy == null) {
            callback.onFail(context.getString(R.string.exercise_init_invalid));
        } else {
            mDataStrategy.getQuestionByQid(id,callback);
        }
    }

    public void submitPaperResult(ExerciseCallback<Boolean> callback) {
        if (mDataStrategy != null) {
            // Without a data strategy this does nothing, and the callback is never invoked.
            mDataStrategy.submitPaperResult(mCurrentPaper, callback);
        }
    }
    public void setCurrentPaper(Paper currentPaper) {
        this.mCurrentPaper = currentPaper;
    }

    public Paper getCurrentPaper(){
        return mCurrentPaper;
    }


    /**
     * 初始化Activity各控件部分
     */
    public void initFragmentActivity(FragmentActivity activity){
        if(mViewStrategy != null){
            mViewStrategy.initFragmentActivity(activity);
        }
    }

    public int getPaperBackground(){
        // Falls back to 0 when no view strategy is set; initHeaderBar below also treats 0 as no
        // resource.
        return mViewStrategy == null?0:mViewStrategy.getPaperBackground();
    }


    public void initHeaderBar(FragmentActivity activity, ViewGroup container) {
        if (mViewStrategy != null && container != null) {
            mHeaderBar = new ExerciseHeaderBar(activity);
            int resId = mViewStrategy.getHeaderBackground();
            // A resource id of 0 skips the call, so the bar keeps its own background.
            if(resId != 0){
                mHeaderBar.setBarBackground(resId);
            }
            mHeaderBar.setRightViewAutoOrder(mViewStrategy.getHeaderElasticViewAutoOrder());
            mHeaderBar.setRightViewElasticViews(mViewStrategy.getHeaderElasticViews(activity.getSupportFragmentManager(), mCurrentPaper));
            mHeaderBar.setBarTitle(mViewStrategy.getHeaderTitle(mCurrentPaper));
            // Tapping the left view routes to exitExercisePaper, so the header button and other
            // exit paths share one flow.
            mHeaderBar.setLeftViewOnClickListener(new ExitPaperClickListener(this, activity));
            container.addView(mHeaderBar);
        }
    }

    /**
     * 初始处理底部部分
     */
    public void initFooterBar(FragmentActivity activity, ViewGroup container){
        if(mViewStrategy != null && container != null) {
            List<ElasticView> frontList = mViewStrategy.getFooterFrontElasticViews(activity, mCurrentPaper);
            // A null front list means no footer: the container is hidden and mFooterBar is not
            // assigned, so getFooterBar may return null.
            if (frontList == null) {
                container.setVisibility(View.GONE);
            } else {
                mFooterBar = new ExerciseFooterBar(activity);
                mFooterBar.setFrontContentElasticViews(frontList);
                mFooterBar.setBackContentElasticViews(mViewStrategy.getFooterBackElasticViews(activity, mCurrentPaper));
                // 答题解析界面查看时,隐藏底部后面的按钮控件
                if(mCurrentPaper.getState().isPaperCheck()){
                    mFooterBar.hideMoreButtons();
                }
                container.addView(mFooterBar);
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 退出答题的响应
     */
    public void exitExercisePaper(FragmentActivity activity){
        // A confirm dialog is offered only while answering, which requires a view strategy, a
        // paper and a state other than review. In review mode, or without a strategy or paper, the
        // screen closes at once after notifying PAPER_EXITED with the paper, which may be null.
        if(mViewStrategy != null && mCurrentPaper != null && !mCurrentPaper.getState().isPaperCheck()) {
            // True means the strategy showed its own dialog, so the default one is skipped.
            boolean needCustom = mViewStrategy.showExitConfirmDialog(activity, mCurrentPaper);
            if (!needCustom) {
                // 使用默认的退出确认框,如果有自定义的，在ViewStrategy的showExitConfirmDialog里处理
                DefaultExitConfirmDialog.confirmExit(activity, mCurrentPaper);
            }
        }
        else{
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("BkeyPaper", mCurrentPaper);
            ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_EXITED, mBundle);
            activity.finish();
        }
    }

    public void showSubmitDialog(FragmentActivity activity){
        // Same pattern: the strategy returns true when it handled the confirm itself. With no view
        // strategy, nothing is shown at all.
        if(mViewStrategy != null && !mViewStrategy.showCommitConfirmDialog(activity, mCurrentPaper)){
            DefaultSubmitConfirmDialog.submitPaper(activity, mCurrentPaper);
        }
    }

    public void showScoreDialog(FragmentActivity activity){
        if(mViewStrategy != null && !mViewStrategy.showScoreDialog(activity, mCurrentPaper)){
            // The fallback opens ScoreActivity, which does nothing when the paper is null.
            ExerciseManager.INSTANCE.enterScoreActivity(activity, mCurrentPaper);
        }
    }

    /**
     * 显示答题汇总
     */
    public void showSummaryDialog(FragmentActivity activity) {
        if (mViewStrategy != null && !mViewStrategy.showDefaultSummaryDialog(activity, mCurrentPaper) ){
            DefaultSummaryDialog.showSummary(activity, mCurrentPaper);
        }
    }
    // ---------- 视图相关处理
    public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer,  DefaultSubjectInputDialog.SubjectInputListener listener) {
        // Strategy first, default second: a null from the strategy, or no strategy at all, yields
        // the default dialog.
        DialogFragment dialog = null;
        if(mViewStrategy != null){
            dialog = mViewStrategy.getSubjectInputDialog(context, question, userAnswer, listener);
        }
        if(dialog == null){
            dialog = DefaultSubjectInputDialog.newInstance(context, question, userAnswer, listener);
        }
        return dialog;
    }

    public DialogFragment getExerciseCardDialog(Context context, Paper currentPaper) {
        DialogFragment dialogFragment = null;
        if(mViewStrategy != null){
            dialogFragment = mViewStrategy.getExerciseCardDialog(context, currentPaper);
        }

        if(dialogFragment==null){
            dialogFragment = DefaultExerciseCardDialog.newInstance(context, currentPaper);
        }
        return dialogFragment;
    }

    public BaseAdapter getPaperListviewAdapter(FragmentActivity activity, NotifyCallback callback,Question question, int paperCount, int position) {
        BaseAdapter arapter = null;
        if(mViewStrategy != null){
            arapter = mViewStrategy.getPaperListviewAdapter(activity,callback,question, paperCount, position);
        }
        // Same fallback rule as the dialogs above.
        if(arapter == null){
            arapter = new QuestionBodyAdapter(activity,callback,question, paperCount, position);
        }
        return arapter;
    }

    public void setPaperStatus(int status){
        if(mDataStrategy != null){
            // Status codes pass through unchanged. ExerciseManager sends 0 for a new paper and 2
            // for review.
            mDataStrategy.setPaperStatus(status);
        }
    }

    public void afterBuildPaper(FragmentActivity activity, Paper paper){
        if(mViewStrategy != null){
            // Hook for the view strategy once a paper is built; skipped when there is none.
            mViewStrategy.afterBuildPaper(activity, paper);

        }
    }

}
