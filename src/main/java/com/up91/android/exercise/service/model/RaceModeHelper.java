package com.up91.android.exercise.service.model;

/**
 * 赛事模式: 1 标准赛 (one timer for the whole race), 2 闪电赛 (each question has its own time).
 */
public class RaceModeHelper {

    public static boolean isWholeTimerMode(int mode) {
        return mode != 2;
    }

    public static boolean isSubTimerMode(int mode) {
        return mode == 2;
    }
}
