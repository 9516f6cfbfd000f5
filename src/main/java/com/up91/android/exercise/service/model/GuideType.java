package com.up91.android.exercise.service.model;

/**
 * 新手引导的种类
 */
public enum GuideType {
    /** 多选题 */
    MULTI_CHOICE,
    /** 套题 */
    GROUP,
    /** 套题的小题切换 */
    GROUP_POINT
}
