/*
 * Adapts a pluggable exercise policy to the exercise module through one shared proxy object. After
 * init, getters for papers and questions, the UI-customisation hooks and state notifications are
 * forwarded to the stored policy. Each of these returns a neutral default (0, null or false) when
 * no policy is set. Navigation and control calls such as starting, continuing, committing or
 * exiting a paper go straight to ExerciseManager.INSTANCE, whether or not a policy is set. init
 * must run first, because it registers this object with the manager as both the scene and the
 * state listener.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.exercise.stratrgy.IExerciseControlInvoker;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.ProjectType;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.AnswerCardPopup;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.util.List;

/**
 * Extends ExerciseAbstractImpl as well as wrapping one, so it can be handed to ExerciseManager in
 * place of whatever policy the caller supplies.
 */
public class ExerciseImplProxy extends ExerciseAbstractImpl implements IExerciseControlInvoker {

    /**
     * The holder class is only initialised on the first getInstance call, and the JVM's
     * class-initialisation rules create the instance exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static final ExerciseImplProxy instance = new ExerciseImplProxy();
    }

    /**
     * Every caller gets the same proxy, so a later init call replaces the policy and context that
     * all earlier callers rely on.
     */
    public static ExerciseImplProxy getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain a proxy.
     */
    private ExerciseImplProxy() {

    }

    /**
     * The policy that receives the delegated calls. It stays null until init, and every delegating
     * method checks it before use.
     */
    private ExerciseAbstractImpl iPolicy;
    private Context mCtx;

    /**
     * Sets the policy and context, then registers with the manager. Calling init again swaps the
     * policy and registers this object a second time, with whatever effect the manager gives a
     * duplicate registration.
     */
    public void init(final Context ctx, final ExerciseAbstractImpl policy) {
        mCtx = ctx;
        iPolicy = policy;

        // Both arguments are this proxy, so the manager's callbacks come back here and are routed
        // to the current policy.
        ExerciseManager.INSTANCE.setExerciseScene(this, this);
        ExerciseManager.INSTANCE.regiestStateNotify(this);
    }

    @Override
    public void getPaper(final ExerciseCallback<Paper> callback) {
        // Data calls do nothing when there is no policy, so the callback is never invoked in that
        // case.
        if (iPolicy != null) iPolicy.getPaper(callback);
    }

    @Override
    public void getQuestionByQids(final List<Integer> idList, final ExerciseCallback<List<Question>> callback) {
        if (iPolicy != null) iPolicy.getQuestionByQids(idList, callback);
    }

    @Override
    public void getQuestionByQid(final int qid, final ExerciseCallback<Question> callback) {
        if (iPolicy != null) iPolicy.getQuestionByQid(qid, callback);
    }

    @Override
    public void submitPaperResult(final Paper paper, final ExerciseCallback<Boolean> callback) {
        if (iPolicy != null) iPolicy.submitPaperResult(paper, callback);
    }

    @Override
    public void setPaperStatus(final int paperStatus) {
        if (iPolicy != null) iPolicy.setPaperStatus(paperStatus);
    }

    @Override
    public void setPaperPosition(final Context ctx, final int position) {
        // Control calls skip the policy and forward directly to the manager singleton, so they
        // work even before init.
        ExerciseManager.INSTANCE.setPaperPosition(ctx, position);
    }

    @Override
    public void setProjectType(final ProjectType projectType) {
        ExerciseManager.INSTANCE.setProjectType(projectType);
    }

    @Override
    public void showExerciseCard(final Context ctx) {
        ExerciseManager.INSTANCE.showExerciseCard(ctx);
    }

    @Override
    public void closeExerciseCard(final Context ctx) {
        ExerciseManager.INSTANCE.closeExerciseCard(ctx);
    }

    @Override
    public void showCommitExerciseDialog(final Context ctx) {
        ExerciseManager.INSTANCE.showCommitExerciseDialog(ctx);
    }

    @Override
    public void commitExerciseResult(final Context ctx) {
        ExerciseManager.INSTANCE.commitExerciseResult(ctx);
    }

    @Override
    public void exitExercisePaper(final Context ctx) {
        ExerciseManager.INSTANCE.exitExercisePaper(ctx);
    }

    @Override
    public void showPaperSummary(final Context ctx) {
        ExerciseManager.INSTANCE.showPaperSummary(ctx);
    }

    @Override
    public boolean startExercise(final Context ctx) {
        return ExerciseManager.INSTANCE.startExercise(ctx);
    }

    @Override
    public boolean continueExercise(final Context ctx) {
        return ExerciseManager.INSTANCE.continueExercise(ctx);
    }

    @Override
    public boolean checkExercise(final Context ctx) {
        return ExerciseManager.INSTANCE.checkExercise(ctx);
    }

    @Override
    public boolean enterPaperActivity(final Context ctx, final PaperStatus type) {
        return ExerciseManager.INSTANCE.enterPaperActivity(ctx, type);
    }

    @Override
    public boolean enterPaperActivity(final Context ctx, final PaperStatus type, final Paper paper) {
        return ExerciseManager.INSTANCE.enterPaperActivity(ctx, type, paper);
    }

    @Override
    public void enterScoreActivity(final FragmentActivity ctx, final Paper paper) {
        ExerciseManager.INSTANCE.enterScoreActivity(ctx, paper);
    }

    @Override
    public void setPaperNextPosition(final Context ctx) {
        ExerciseManager.INSTANCE.setPaperNextPosition(ctx);
    }

    @Override
    public void initFragmentActivity(final FragmentActivity ctx) {
        // Unlike its neighbours, this lifecycle hook goes to the policy rather than the manager,
        // and is dropped when the policy is null.
        if (iPolicy != null) iPolicy.initFragmentActivity(ctx);
    }


    //自定义UI
    @Override
    public int getPaperBackground() {
        // A 0 is returned when there is no policy, so callers must treat 0 as "no custom
        // background".
        return iPolicy != null ? iPolicy.getPaperBackground() : 0;
    }

    @Override
    public int getHeaderBackground() {
        return iPolicy != null ? iPolicy.getHeaderBackground() : 0;
    }

    @Override
    public List<ElasticView> getHeaderElasticViews(final FragmentManager fm, final Paper paper) {
        return iPolicy != null ? iPolicy.getHeaderElasticViews(fm, paper) : null;
    }

    @Override
    public Boolean getHeaderElasticViewAutoOrder() {
        // The boxed false keeps the no-policy default non-null, unlike the list and title getters,
        // which return null.
        return iPolicy != null ? iPolicy.getHeaderElasticViewAutoOrder() : Boolean.valueOf(false);
    }

    @Override
    public String getHeaderTitle(final Paper paper) {
        return iPolicy != null ? iPolicy.getHeaderTitle(paper) : null;
    }

    @Override
    public List<ElasticView> getFooterFrontElasticViews(final FragmentActivity ctx, final Paper paper) {
        return iPolicy != null ? iPolicy.getFooterFrontElasticViews(ctx, paper) : null;
    }

    @Override
    public List<ElasticView> getFooterBackElasticViews(final FragmentActivity ctx, final Paper paper) {
        return iPolicy != null ? iPolicy.getFooterBackElasticViews(ctx, paper) : null;
    }

    @Override
    public DialogFragment getSubjectInputDialog(final Context ctx, final Question question, final UserAnswer useranswer, final DefaultSubjectInputDialog.SubjectInputListener inputListener) {
        return iPolicy != null ? iPolicy.getSubjectInputDialog(ctx, question, useranswer, inputListener) : null;
    }

    @Override
    public DialogFragment getExerciseCardDialog(final Context ctx, final Paper paper) {
        return iPolicy != null ? iPolicy.getExerciseCardDialog(ctx, paper) : null;
    }

    @Override
    public boolean showDefaultSummaryDialog(final FragmentActivity ctx, final Paper paper) {
        // The dialog hooks all report false when there is no policy.
        return iPolicy != null ? iPolicy.showDefaultSummaryDialog(ctx, paper) : false;
    }

    @Override
    public boolean showExitConfirmDialog(final FragmentActivity ctx, final Paper paper) {
        return iPolicy != null ? iPolicy.showExitConfirmDialog(ctx, paper) : false;
    }

    @Override
    public boolean showCommitConfirmDialog(final FragmentActivity ctx, final Paper paper) {
        return iPolicy != null ? iPolicy.showCommitConfirmDialog(ctx, paper) : false;
    }

    @Override
    public boolean showScoreDialog(final FragmentActivity ctx, final Paper paper) {
        return iPolicy != null ? iPolicy.showScoreDialog(ctx, paper) : false;
    }

    //为paper_activity提供自定义adapter
    @Override
    public BaseAdapter getPaperListviewAdapter(final FragmentActivity activity, final NotifyCallback callback, final Question paperQuestion, final int paperCount, final int position) {
        // Returns null without a policy, so the paper screen has to provide its own adapter in
        // that case.
        return iPolicy != null ? iPolicy.getPaperListviewAdapter(activity, callback, paperQuestion, paperCount, position) : null;
    }

    //在paper拉取完成之后回调
    @Override
    public boolean afterBuildPaper(final FragmentActivity ctx, final Paper paper) {
        // Called after a paper has been built; without a policy the result is false.
        return iPolicy != null ? iPolicy.afterBuildPaper(ctx, paper) : false;
    }


    //针对NotifyCallback所需的的回调
    @Override
    public void onNotify(final NotifyStatus status, final Bundle bundle) {
        // Receives the manager's state notifications registered in init and passes them to the
        // policy, or drops them when there is none.
        if (iPolicy != null) iPolicy.onNotify(status, bundle);
    }

    /**
     * Not part of either interface, this exposes the manager's answer-card popup anchored to the
     * given view.
     */
    public AnswerCardPopup getExerciseCardPopupWindow(final FragmentActivity context, final View anchorView) {
        return ExerciseManager.INSTANCE.getExerciseCardPopupWindow(context, anchorView);
    }
}
