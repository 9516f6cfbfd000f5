package com.nd.up91.module.exercise.data;

/**
 * 试卷状态, 顺序与数据策略的 setPaperStatus(0..3) 一致
 */
public enum PaperStatus {
    /** 新做 0 */
    NEW_PAPER,
    /** 续做 1 */
    CONTINUE_PAPER,
    /** 查看全部解析 2 */
    CHECK_PAPER,
    /** 查看错题解析 3 */
    CHECK_WRONG_PAPER;

    /**
     * 查看解析(全部或错题), 不可作答
     */
    public boolean isPaperCheck() {
        return this == CHECK_PAPER || this == CHECK_WRONG_PAPER;
    }

    public boolean isPaperContinue() {
        return this == CONTINUE_PAPER;
    }

    /**
     * 作答中, 结束时要提交的试卷(新做或续做)
     */
    public boolean isPaperSubmit() {
        return !isPaperCheck();
    }
}
