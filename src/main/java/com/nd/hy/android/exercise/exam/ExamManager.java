/*
 * Process-wide entry point for the exam module. It holds the current ExamScene, forwards exam
 * commands to an ExamControlInvoker, and launches the paper and score screens. setExamScene must
 * be called before starting, continuing or checking a paper, since those paths return false
 * without a scene; getExamCardPopupWindow also reads the scene's paper. Each start path first
 * passes a status code to the scene's data strategy: 0 start, 1 continue, 2 check, 3 check wrong
 * answers. A single NotifyCallback receives the paper state changes sent through notifyPaperState.
 */
package com.nd.hy.android.exercise.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.strategy.ExamControlInvoker;
import com.nd.hy.android.exercise.exam.strategy.IExamControlInvoker;
import com.nd.hy.android.exercise.exam.strategy.IExamDataStrategy;
import com.nd.hy.android.exercise.exam.strategy.IExamViewStrategy;
import com.nd.hy.android.exercise.exam.view.AnswerCardPopup;
import com.nd.hy.android.exercise.exam.view.ExamPaperActivity;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.view.ScoreActivity;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

public class ExamManager implements IExamControlInvoker {

    private ExamManager() {
    }

    /* 持有Activity级的外观类 */
    private ExamScene mExamScene;

    public ExamScene getExamScene() {
        return mExamScene;
    }

    public static ExamManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /* 持有命令接口 */
    private IExamControlInvoker mInvoker = new ExamControlInvoker();

    public void setExamScene(IExamDataStrategy dataStrategy, IExamViewStrategy viewStrategy) {
        // Replaces any earlier scene, dropping its current paper and its header and footer bars.
        this.mExamScene = new ExamScene(dataStrategy, viewStrategy);
    }

    /**
     * 设置拟定开始答题的索引
     *
     * @param context
     * @param startItemIndex
     */
    @Override
    public void setPaperPosition(Context context, int startItemIndex) {
        if (mInvoker != null) {
            mInvoker.setPaperPosition(context, startItemIndex);
        }
    }

    /**
     * 显示答题卡
     *
     * @param context
     */
    @Override
    public void showExamCard(Context context) {
        if (mInvoker != null) {
            mInvoker.showExamCard(context);
        }
    }

    /**
     * 关闭答题卡
     *
     * @param context
     */
    @Override
    public void closeExamCard(Context context) {
        if (mInvoker != null) {
            mInvoker.closeExamCard(context);
        }
    }

    /**
     * 显示交卷确定对话框
     *
     * @param context
     */
    @Override
    public void showCommitExamDialog(Context context) {
        if (mInvoker != null) {
            mInvoker.showCommitExamDialog(context);
        }
    }

    /**
     * 交卷
     *
     * @param context
     */
    @Override
    public void commitExamResult(Context context) {
        if (mInvoker != null) {
            mInvoker.commitExamResult(context);
        }
    }

    /**
     * 显示考试时间到对话框
     *
     * @param context
     */
    @Override
    public void showExamTimeupDialog(Context context) {
        if (mInvoker != null) {
            mInvoker.showExamTimeupDialog(context);
        }
    }

    /**
     * 获取答题卡PopupWindow对象
     *
     * @param activity
     * @return
     */
    public AnswerCardPopup getExamCardPopupWindow(FragmentActivity activity, View anchorView) {
        // Needs a scene from setExamScene. The popup is built around the scene's current paper and
        // anchored to anchorView.
        return new AnswerCardPopup(activity, mExamScene.getCurrentPaper(), anchorView);
    }

    /**
     * 退出考试
     *
     * @param context
     */
    @Override
    public void exitExamPaper(Context context) {
        if (mInvoker != null) {
            mInvoker.exitExamPaper(context);
        }
    }

    /**
     * 显示答题合计
     *
     * @param context
     */
    @Override
    public void showPaperSummary(Context context) {
        if (mInvoker != null) {
            mInvoker.showPaperSummary(context);
        }
    }

    /**
     * Only one listener is kept: a later registration replaces it, and registering null stops
     * notifications.
     */
    private NotifyCallback mNotifyCallback;

    /**
     * 注册考试/练习状态通知接口
     *
     * @param callback
     */
    public void regiestStateNotify(NotifyCallback callback) {
        this.mNotifyCallback = callback;
    }

    /**
     * 通知上层当前状态
     *
     * @param bundle
     */
    public void notifyPaperState(NotifyStatus status, Bundle bundle) {
        if (mNotifyCallback != null) {
            mNotifyCallback.onNotify(status, bundle);
        }
    }

    /**
     * 开始默认的考试
     *
     * @param context
     * @param data
     * @return 未设置ExamScene时返回false; 否则返回mInvoker的结果
     */
    @Override
    public boolean startExam(Context context, ExamPaper data) {
        // Unlike continue and check, a new exam goes through the invoker, which receives the paper
        // data, instead of opening the paper screen directly.
        if (mExamScene != null) {
            mExamScene.setPaperStatus(0);
            return mInvoker.startExam(context, data);
        }
        return false;
    }

    /**
     * 续做默认的考试
     *
     * @param context
     * @return
     */
    @Override
    public boolean continueExam(Context context) {
        if (mExamScene != null) {
            mExamScene.setPaperStatus(1);
        }
        // When the scene is missing, the status step is skipped and enterPaperActivity then
        // returns false.
        return enterPaperActivity(context, PaperStatus.CONTINUE_PAPER);
    }

    /**
     * 检查默认的考试
     *
     * @param context
     * @return
     */
    @Override
    public boolean checkExam(Context context) {
        if (mExamScene != null) {
            mExamScene.setPaperStatus(2);
        }
        return enterPaperActivity(context, PaperStatus.CHECK_PAPER);
    }

    public boolean checkWrongExam(Context context) {
        if (mExamScene != null) {
            mExamScene.setPaperStatus(3);
        }
        return enterPaperActivity(context, PaperStatus.CHECK_WRONG_PAPER);
    }

    /**
     * 跳转到ExamPaperActivity，注意要先setExamScene这个参数
     *
     * @param context
     * @param status
     * @return 结果集为true,表示setExamScene有效，否则跳转失败
     */
    public boolean enterPaperActivity(Context context, PaperStatus status) {
        return enterPaperActivity(context, status, null);
    }

    /**
     * 跳转到ExamPaperActivity，注意要先setExamScene这个参数
     *
     * @param context
     * @param status
     * @param paper
     * @return 结果集为true,表示setExamScene有效，否则跳转失败
     */
    public boolean enterPaperActivity(Context context, PaperStatus status, Paper paper) {
        if (mExamScene == null) {
            return false;
        }
        Intent intent = new Intent(context, ExamPaperActivity.class);
        Bundle bundle = new Bundle();
        // The status, and the paper when given, travel as serializable extras under these keys, so
        // the paper screen must read the same keys.
        bundle.putSerializable("BkeyExerciseStatus", status);
        if (paper != null) {
            bundle.putSerializable("BkeyPaper", paper);
        }
        intent.putExtras(bundle);
        // Needed because context may be an application or service context, which cannot start an
        // activity without the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 跳转到ScoreActivity，paper为空时不跳转
     *
     * @param activity
     * @param paper
     */
    public void enterScoreActivity(FragmentActivity activity, Paper paper) {
        if (paper != null) {
            Intent intent = new Intent(activity, ScoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BkeyPaper", paper);
            intent.putExtras(bundle);
            // Request code 1 comes back to this activity's onActivityResult when the score screen
            // finishes.
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * 跳转到ExamInfoActivity
     *
     * @param activity
     * @param data
     * @param clazz
     */
    @Override
    public void enterExamInfoActivity(FragmentActivity activity, Bundle data, Class<? extends Activity> clazz) {
        if (mInvoker == null) {
            mInvoker = new ExamControlInvoker();
        }
        mInvoker.enterExamInfoActivity(activity, data, clazz);
    }

    @Override
    public Class<? extends Fragment> getOnlineExamFgClazz() {
        return mInvoker.getOnlineExamFgClazz();
    }

    /**
     * 内部实例持有对象
     */
    private static class InstanceHolder {
        /**
         * The holder class loads on the first getInstance call, so the manager is created lazily.
         * Class initialization ensures exactly one instance across threads.
         */
        private static final ExamManager INSTANCE = new ExamManager();
    }

}
