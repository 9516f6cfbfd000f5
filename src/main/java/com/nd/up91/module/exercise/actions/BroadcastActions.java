/*
 * Holds the action strings for those broadcasts. Each one is PREFIX followed by its own name, so a
 * sender and a receiver must use the same constant to meet.
 */
package com.nd.up91.module.exercise.actions;

/**
 * 试卷和考试页面之间的本地广播. ExerciseManager 和 ExamControlInvoker 发送, PaperActivity 和
 * ExamPaperActivity 接收; 两者共用的对话框(答题卡、提交确认)经 ExerciseManager 发送, 所以同一动作只有一个名字
 */
public final class BroadcastActions {

    /**
     * Every action shares this prefix, which keeps them apart from other apps' action names.
     */
    private static final String PREFIX = "com.nd.up91.module.exercise.action.";

    /** 下一题 */
    public static final String ACTION_PAPER_NEXT_POSITION = PREFIX + "PAPER_NEXT_POSITION";
    /** 跳到某题, 序号在 "BkeyPaperPosition" */
    public static final String ACTION_PAPER_POSITION = PREFIX + "PAPER_POSITION";
    /**
     * Opens the answer card, and the next action closes it.
     */
    public static final String ACTION_SHOW_EXERCISE_CARD = PREFIX + "SHOW_EXERCISE_CARD";
    public static final String ACTION_CLOSE_EXERCISE_CARD = PREFIX + "CLOSE_EXERCISE_CARD";
    /** 交卷确认 */
    public static final String ACTION_SHOW_COMMIT_DIALOG = PREFIX + "SHOW_COMMIT_DIALOG";
    /** 交卷 */
    public static final String ACTION_COMMIT_EXERCISE_RESULT = PREFIX + "COMMIT_EXERCISE_RESULT";
    /** 整卷题目取完, 成功与否在 "getAllQuestionIsSuccess" */
    public static final String ACTION_GET_ALL_QUESTION = PREFIX + "GET_ALL_QUESTION";
    /**
     * Leaves the paper page.
     */
    public static final String ACTION_EXIT_EXERCISE_PAPER = PREFIX + "EXIT_EXERCISE_PAPER";
    /**
     * Shows the paper summary.
     */
    public static final String ACTION_SHOW_PAPER_SUMMARY = PREFIX + "SHOW_PAPER_SUMMARY";
    /**
     * Asks the receiving page to refresh its views.
     */
    public static final String ACTION_REFRESH_VIEW = PREFIX + "REFRESH_VIEW";
    /** 考试时间到 */
    public static final String ACTION_SHOW_TIMEUP_DIALOG = PREFIX + "SHOW_TIMEUP_DIALOG";
    /** 考试静默交卷 */
    public static final String ACTION_SUBMIT_SILENTLY = PREFIX + "SUBMIT_SILENTLY";

    /**
     * Holds constants only; no instances are made.
     */
    private BroadcastActions() {
    }
}
