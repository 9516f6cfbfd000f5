/*
 * Declares the controls the exercise module exposes to callers: moving between a paper's
 * questions, opening and closing the answer card, committing results, and opening the paper,
 * summary and score pages. It extends Serializable, so every implementation and the state it holds
 * must be serializable too. Most calls act on a passed Context.
 */
package com.nd.hy.android.exercise.exercise.stratrgy;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.ProjectType;

import java.io.Serializable;

/**
 * 练习的控制类，提供模块对外暴露的功能点, 由 ExerciseManager 完成
 */
public interface IExerciseControlInvoker extends Serializable {

    void setPaperPosition(Context context, int position);

    void setPaperNextPosition(Context context);

    void setProjectType(ProjectType projectType);

    void showExerciseCard(Context context);

    void closeExerciseCard(Context context);

    void showCommitExerciseDialog(Context context);

    void commitExerciseResult(Context context);

    void exitExercisePaper(Context context);

    void showPaperSummary(Context context);

    boolean startExercise(Context context);

    boolean continueExercise(Context context);

    boolean checkExercise(Context context);

    boolean enterPaperActivity(Context context, PaperStatus status);

    /**
     * Like the overload above, but the caller also supplies the Paper to enter.
     */
    boolean enterPaperActivity(Context context, PaperStatus status, Paper paper);

    /**
     * This call takes a FragmentActivity rather than a plain Context.
     */
    void enterScoreActivity(FragmentActivity activity, Paper paper);
}
