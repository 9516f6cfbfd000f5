package com.nd.up91.module.exercise.data;

/**
 * 启动试卷页面的项目类型
 */
public enum ProjectType {
    /** 模拟考试 */
    MOOCK
}
