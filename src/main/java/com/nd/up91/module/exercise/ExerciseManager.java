/*
 * Acts as the single entry point of the exercise module. It holds the current scene (a data
 * strategy plus a view strategy), the project type, the screen orientation and one status
 * callback. UI requests are turned into in-process broadcasts named by BroadcastActions. Callers
 * set a scene with setExerciseScene first; startExercise, continueExercise and checkExercise then
 * open PaperActivity with a status, while notifyPaperState forwards state changes to the
 * registered callback. All state lives in the enum constant, so it is shared across the app and
 * kept until overwritten.
 */
package com.nd.up91.module.exercise;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.nd.up91.module.exercise.actions.BroadcastActions;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.ProjectType;
import com.nd.up91.module.exercise.strategy.IDataStrategy;
import com.nd.up91.module.exercise.strategy.IViewStrategy;
import com.nd.up91.module.exercise.view.AnswerCardPopup;
import com.nd.up91.module.exercise.view.PaperActivity;
import com.nd.up91.module.exercise.view.ScoreActivity;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

/**
 *  题库模块
 */
public enum ExerciseManager {
    /**
     * The single enum constant makes this a process-wide singleton. There is no reset, so values
     * set here persist until they are replaced.
     */
    INSTANCE;
    private ProjectType mProjectType = ProjectType.MOOCK; // 用于记录现在启动的是哪个类型的PaperActivity，默认启动模拟考试的paper页面
    private ExerciseScene mExerciseScene; // 记录现在各界面的风格
    private NotifyCallback mNotifyCallback; // 通知的回调函数
    private int mOpientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;// 屏幕方向，默认竖屏

    public int getmOpientation() {
        return mOpientation;
    }

    public void setmOpientation(int mOpientation) {
        this.mOpientation = mOpientation;
    }

    public void setProjectType(ProjectType type) {
        mProjectType = type;
    }

    public ProjectType getProjectType(){
        return mProjectType;
    }

    public ExerciseScene getExerciseScene() {
        return mExerciseScene;
    }

    /**
     * Builds a fresh scene on each call, dropping the old one along with the paper it held.
     */
    public void setExerciseScene(IDataStrategy dataStrategy, IViewStrategy viewStrategy) {
        mExerciseScene = new ExerciseScene(dataStrategy, viewStrategy);
    }

    /**
     * 发送通知设置题目下一条
     */
    public void setPaperNextPosition(Context mContext) {
        Intent intent = new Intent(BroadcastActions.ACTION_PAPER_NEXT_POSITION);
        // LocalBroadcastManager delivers only to receivers registered in this process. No extras
        // are attached here, so the receiver reacts to the action alone.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    /**
     * 发送通知跳到哪一页
     * @param position 将要跳转到的页
     */
    public void setPaperPosition(Context mContext, int position) {
        Intent intent = new Intent(BroadcastActions.ACTION_PAPER_POSITION);
        Bundle mBundle = new Bundle();
        // Receivers must read the page under this exact key. For example, position 3 arrives as
        // getInt("BkeyPaperPosition") returning 3.
        mBundle.putInt("BkeyPaperPosition", position);
        intent.putExtras(mBundle);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    /**
     * 发送显示答题卡的通知
     */
    public void showExerciseCard(Context mContext) {
        Intent intent = new Intent(BroadcastActions.ACTION_SHOW_EXERCISE_CARD);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    /**
     * 发送关闭答题卡的通知
     */
    public void closeExerciseCard(Context mContext) {
        Intent intent = new Intent(BroadcastActions.ACTION_CLOSE_EXERCISE_CARD);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    /**
     * 发送显示提交试卷的通知
     */
    public void showCommitExerciseDialog(Context mContext) {
        Intent intent = new Intent(BroadcastActions.ACTION_SHOW_COMMIT_DIALOG);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    /**
     * 发送提交试卷的通知
     */
    public void commitExerciseResult(Context mContext) {
        Intent intent = new Intent(BroadcastActions.ACTION_COMMIT_EXERCISE_RESULT);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    /**
     * 发送是否获取试题成功的通知
     */
    public void getAllQuestionSuccess(Context mContext, Boolean isSuccess) {
        Intent intent = new Intent(BroadcastActions.ACTION_GET_ALL_QUESTION);
        // ExerciseScene.getRemoteQuestions sends false on failure, and true only after every
        // fetched question has been added to the paper.
        intent.putExtra("getAllQuestionIsSuccess", isSuccess);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    public AnswerCardPopup getExerciseCardPopupWindow(FragmentActivity mFragment, View position) {
        // Precondition: a scene must already be set, because it is read here without a null check.
        // The popup is built around that scene's current paper.
        return new AnswerCardPopup(mFragment, mExerciseScene.getCurrentPaper(),position);
    }

    /**
     * 发送退出是试卷的通知
     */
    public void exitExercisePaper(Context mContext) {
        Intent intent = new Intent(BroadcastActions.ACTION_EXIT_EXERCISE_PAPER);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    public void showPaperSummary(Context mContext) {
        Intent intent = new Intent(BroadcastActions.ACTION_SHOW_PAPER_SUMMARY);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    public void refreshView(Context mContext) {
        Intent intent = new Intent(BroadcastActions.ACTION_REFRESH_VIEW);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.sendBroadcast(intent); // 发送广播
    }

    /**
     * 注册试卷模块的通知监听
     */
    public void regiestStateNotify(NotifyCallback callback) {
        // Only one callback is kept. A later registration replaces the earlier one, and passing
        // null turns notifications off.
        mNotifyCallback = callback;
    }

    /**
     * 通知试卷的状态(如开始答题;选择答案;提交答案等）
     * @param status 各个状态 {@link com.nd.up91.module.exercise.data.NotifyStatus}
     * @param extra 额外的数据
     */
    public void notifyPaperState(NotifyStatus status, Bundle extra) {
        // With no callback registered, the status is dropped, not queued.
        if (mNotifyCallback != null) {
            mNotifyCallback.onNotify(status, extra);
        }
    }


    /**
     * 从头开始答题(题目的正常答题流程)
     */
    public boolean startExercise(Context context) {
        if (mExerciseScene != null) {
            // A new attempt passes status 0 to the data strategy first. continueExercise leaves
            // the stored status untouched.
            mExerciseScene.setPaperStatus(0);
        }
        return enterPaperActivity(context, PaperStatus.NEW_PAPER);
    }

    /**
     * 继续答题(上次答题未结束，本次是继续进行答题)
     */
    public boolean continueExercise(Context context) {
        return enterPaperActivity(context, PaperStatus.CONTINUE_PAPER);
    }

    /**
     * 查看答案解析
     */
    public boolean checkExercise(Context context) {
        if (mExerciseScene != null) {
            // Review mode passes status 2 before the paper screen opens.
            mExerciseScene.setPaperStatus(2);
        }
        return enterPaperActivity(context, PaperStatus.CHECK_PAPER);
    }

    /**
     * 进入PaperActivity，不传paper
     */
    public boolean enterPaperActivity(Context context, PaperStatus status) {
        return enterPaperActivity(context, status, null);
    }

    /**
     * 传入paper进入PaperActivity
     */
    public boolean enterPaperActivity(Context context, PaperStatus status, Paper newPaper) {
        // Without a scene, nothing is started and false is returned. This lets callers of the
        // three start methods tell that setExerciseScene was never called.
        if (mExerciseScene == null) {
            return false;
        }
        Intent intent = new Intent(context, PaperActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("BkeyExerciseStatus", status);
        // BkeyPaper is added only when a paper is given, so the intent may carry just the status
        // and the project type.
        if (newPaper != null) {
            mBundle.putSerializable("BkeyPaper", newPaper);
        }
        mBundle.putSerializable("projectType",mProjectType);
        intent.putExtras(mBundle);
        // NEW_TASK allows starting from a non-Activity context, such as an application context,
        // which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public void enterScoreActivity(FragmentActivity context, Paper paper) {
        if (paper != null) {
            Intent intent = new Intent(context, ScoreActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("BkeyPaper", paper);
            intent.putExtras(mBundle);
            // Request code 1 comes back in the given activity's onActivityResult. A null paper
            // starts nothing.
            context.startActivityForResult(intent, 1);
        }
    }
}
