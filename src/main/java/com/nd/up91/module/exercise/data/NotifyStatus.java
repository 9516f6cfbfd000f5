package com.nd.up91.module.exercise.data;

/**
 * 试卷模块通知给上层的状态
 */
public enum NotifyStatus {
    /** 试题已展示 */
    PAPER_READYED,
    /** 翻页 */
    PAPER_PAGE_CHANGED,
    /** 作答(选择答案、输入答案) */
    PAPER_REPLY_ANSWER,
    /** 主观题输入提交 */
    SUBJECT_INPUT_SUBMIT,
    /** 答题卡关闭 */
    ANSWER_CARD_CLOSE,
    /** 退出试卷 */
    PAPER_EXITED,
    /** 试卷页面销毁 */
    PAPER_ACTIVITY_DESTROY,
    /** 查看错题 */
    CHECK_WRONG_EXERCISE
}
