/*
 * Exposes one shared exam scene to the exercise library and forwards its work to a replaceable
 * exam policy. init stores the policy and registers this singleton with ExamManager as the scene
 * and for state notifications. The library's data and UI requests then pass to the policy, while
 * the IExamControlInvoker methods and getOnlineExamFgClazz go straight to ExamManager. Most
 * forwarding methods use the policy without a check, so init or setExamPolicy must run first; the
 * few that check return null or false, or do nothing.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.hy.android.exercise.exam.strategy.IExamControlInvoker;
import com.nd.hy.android.exercise.exam.view.AnswerCardPopup;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.util.List;

public class ExamImplProxy extends ExamAbstractImpl implements IExamControlInvoker {

    /**
     * Target of every forwarded call; null until init or setExamPolicy runs.
     */
    private ExamAbstractImpl iExamPolicy;
    private Context mCtx;

    /**
     * The fragment class comes from ExamManager, not from the policy.
     */
    @Override
    public Class<? extends Fragment> getOnlineExamFgClazz() {
        return ExamManager.getInstance().getOnlineExamFgClazz();
    }


    /*单例实现*/
    private static class InstanceHolder{
        /**
         * The holder class is initialised on the first getInstance call, and the JVM runs class
         * initialisation once, so every caller shares one lazily built instance.
         */
        private static final ExamImplProxy INSTANCE = new ExamImplProxy();
    }

    /**
     * Private so getInstance is the only way to reach the proxy.
     */
    private ExamImplProxy() { }

    public static ExamImplProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * This proxy is passed as both arguments to setExamScene and as the notify target, so the
     * library calls back into the proxy, which reaches whatever policy is current; calling init
     * again swaps the policy and repeats the registration.
     */
    public void init(Context ctx,ExamAbstractImpl iExamPolicy){
        mCtx = ctx;
        this.iExamPolicy = iExamPolicy;
        ExamManager.getInstance().setExamScene(this,this);
        ExamManager.getInstance().regiestStateNotify(this);
    }



    @Override
    public void getExaminfo(Bundle arguments, ExerciseCallback<OnlineExamInfo> exerciseCallback) {
        // Needs a policy: like the other unguarded forwards, it dereferences iExamPolicy directly.
        iExamPolicy.getExaminfo(arguments, exerciseCallback);
    }

    @Override
    public void getPaper(ExerciseCallback<ExamPaper> exerciseCallback) {
        iExamPolicy.getPaper(exerciseCallback);
    }

    @Override
    public void getQuestionByQids(List<Integer> qidList, ExerciseCallback<List<Question>> exerciseCallback) {
        iExamPolicy.getQuestionByQids(qidList, exerciseCallback);
    }

    @Override
    public void getQuestionByQid(int questionId, ExerciseCallback<Question> exerciseCallback) {
        iExamPolicy.getQuestionByQid(questionId, exerciseCallback);
    }

    @Override
    public void submitPaperResult(Paper paper, ExerciseCallback<Boolean> exerciseCallback) {
        iExamPolicy.submitPaperResult(paper, exerciseCallback);
    }

    @Override
    public void setPaperStatus(int status) {
        iExamPolicy.setPaperStatus(status);
    }

    @Override
    public <T> void finishExam(ExerciseCallback<T> exerciseCallback) {
        // With no policy, nothing happens and the callback is never invoked.
        if(iExamPolicy != null) {
            iExamPolicy.finishExam(exerciseCallback);
        }
    }

    @Override
    public List<UserAnswer> getExamAnswerFromDb(String userName) {
        // Returns null while no policy is set, so callers must handle a null list.
        return iExamPolicy != null ? iExamPolicy.getExamAnswerFromDb(userName) :null;
    }

    @Override
    public void initFragmentActivity(FragmentActivity fragmentActivity) {
        iExamPolicy.initFragmentActivity(fragmentActivity);
    }

    @Override
    public int getPaperBackground() {
        return iExamPolicy.getPaperBackground();
    }

    @Override
    public int getHeaderBackground() {
        return iExamPolicy.getHeaderBackground();
    }

    @Override
    public List<ElasticView> getHeaderElasticViews(Context context, Paper paper) {
        return iExamPolicy.getHeaderElasticViews(context, paper);
    }

    @Override
    public Boolean getHeaderElasticViewAutoOrder() {
        // Falls back to false without a policy; otherwise the policy's boxed result is returned as
        // is.
        return iExamPolicy != null ? iExamPolicy.getHeaderElasticViewAutoOrder() : false;
    }

    @Override
    public View getHeaderTitleView(Context context, Paper paper) {
        return iExamPolicy.getHeaderTitleView(context, paper);
    }

    @Override
    public List<ElasticView> getFooterFrontElasticViews(Paper paper) {
        return iExamPolicy.getFooterFrontElasticViews(paper);
    }

    @Override
    public List<ElasticView> getFooterBackElasticViews(Paper paper) {
        return iExamPolicy.getFooterBackElasticViews(paper);
    }

    @Override
    public DialogFragment getSubjectInputDialog(Context context, Question question, UserAnswer userAnswer, DefaultSubjectInputDialog.SubjectInputListener listener) {
        return iExamPolicy.getSubjectInputDialog(context, question, userAnswer , listener);
    }

    @Override
    public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
        return iExamPolicy.getExerciseCardDialog(context, paper);
    }

    @Override
    public boolean showDefaultSummaryDialog(FragmentActivity fragmentActivity, Paper paper) {
        return iExamPolicy.showDefaultSummaryDialog(fragmentActivity, paper);
    }

    @Override
    public boolean showDefaultExamTimeupDialog(FragmentActivity fragmentActivity, Paper paper) {
        return iExamPolicy.showDefaultExamTimeupDialog(fragmentActivity, paper);
    }

    @Override
    public boolean showExitConfirmDialog(FragmentActivity fragmentActivity, Paper paper) {
        return iExamPolicy.showExitConfirmDialog(fragmentActivity, paper);
    }

    @Override
    public boolean showCommitConfirmDialog(FragmentActivity fragmentActivity, Paper paper) {
        return iExamPolicy.showCommitConfirmDialog(fragmentActivity, paper);
    }

    @Override
    public boolean showScoreDialog(FragmentActivity fragmentActivity, Paper paper) {
        return iExamPolicy.showScoreDialog(fragmentActivity, paper);
    }

    @Override
    public BaseAdapter getPaperListviewAdapter(FragmentActivity fragmentActivity, NotifyCallback notifyCallback, Question question, int paperCount, int position) {
        // Null adapter without a policy; the library's notify callback is passed through, not this
        // proxy.
        return iExamPolicy != null ? iExamPolicy.getPaperListviewAdapter(fragmentActivity, notifyCallback, question, paperCount, position) : null;
    }

    @Override
    public View getCardFooterView(FragmentActivity fragmentActivity, Paper paper) {
        return iExamPolicy != null ? iExamPolicy.getCardFooterView(fragmentActivity, paper) : null;
    }

    @Override
    public void afterPagerDataLoaded(FragmentActivity fragmentActivity, Paper paper) {
        if(iExamPolicy != null) {
            iExamPolicy.afterPagerDataLoaded(fragmentActivity, paper);
        }
    }

    public ExamAbstractImpl getExamPolicy() {
        return iExamPolicy;
    }

    /**
     * Swaps the target without touching ExamManager, whose registered scene stays this proxy.
     */
    public void setExamPolicy(ExamAbstractImpl examPolicy) {
        this.iExamPolicy = examPolicy;
    }

    /*快速获取考试答题卡*/
    public AnswerCardPopup getExamCardPopupWindow(FragmentActivity fragmentActivity, View view) {
        // Goes to ExamManager directly, bypassing the policy.
        return ExamManager.getInstance().getExamCardPopupWindow(fragmentActivity, view);
    }

    @Override
    public void onNotify(NotifyStatus notifyStatus, Bundle bundle) {
        // Notifications arrive here because init registered this proxy; they are dropped while no
        // policy is set.
        if(iExamPolicy != null) {
            iExamPolicy.onNotify(notifyStatus, bundle);
        }
    }


    //=======    IExamControlInvoker 实现操作   =============================
    @Override
    public boolean startExam(Context context, ExamPaper examPaper) {
        // Control calls all forward to ExamManager and ignore the policy, returning its results
        // unchanged.
        return ExamManager.getInstance().startExam(context, examPaper);
    }

    @Override
    public boolean continueExam(Context context) {
        return ExamManager.getInstance().continueExam(context);
    }

    @Override
    public boolean checkExam(Context context) {
        return ExamManager.getInstance().checkExam(context);
    }

    @Override
    public void setPaperPosition(Context context, int position) {
        ExamManager.getInstance().setPaperPosition(context, position);
    }

    @Override
    public void showExamCard(Context context) {
        ExamManager.getInstance().showExamCard(context);
    }

    @Override
    public void closeExamCard(Context context) {
        ExamManager.getInstance().closeExamCard(context);
    }

    @Override
    public void showCommitExamDialog(Context context) {
        ExamManager.getInstance().showCommitExamDialog(context);
    }

    @Override
    public void commitExamResult(Context context) {
        ExamManager.getInstance().commitExamResult(context);
    }

    @Override
    public void showExamTimeupDialog(Context context) {
        ExamManager.getInstance().showExamTimeupDialog(context);
    }

    @Override
    public void exitExamPaper(Context context) {
        ExamManager.getInstance().exitExamPaper(context);
    }

    @Override
    public void showPaperSummary(Context context) {
        ExamManager.getInstance().showPaperSummary(context);
    }

    @Override
    public void enterExamInfoActivity(FragmentActivity fragmentActivity, Bundle bundle, Class<? extends Activity> aClass) {
        ExamManager.getInstance().enterExamInfoActivity(fragmentActivity, bundle, aClass);
    }
}
