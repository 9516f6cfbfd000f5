/*
 * Serializable holder of one online exam's data. Scores, limits, mode, status and course-hour
 * flags are plain fields. Begin, end and server times are kept as the server's date strings. The
 * begin and end getters parse those strings to milliseconds through toMillis on every call. So a
 * null string throws NullPointerException and one without digits throws NumberFormatException when
 * read, not when set.
 */
package com.nd.hy.android.exercise.exam.data;

import java.io.Serializable;

/**
 * 在线考试的信息. 时间用服务端的 "/Date(毫秒+时区)/" 形式保存, 取出时为毫秒
 */
public class OnlineExamInfo implements Serializable {

    private int examId;
    private Integer targetId;
    private String title;
    private int canResitTimes;
    private float lastScore;
    private float currentScore;
    private float bestScore;
    private float passScore;
    private int limitSeconds;
    private int mode;
    private String beginTime;
    private String endTime;
    private String serverTime;
    private int userStatus;
    private boolean hasCourseHours;
    private boolean enoughHours;

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCanResitTimes() {
        return canResitTimes;
    }

    public void setCanResitTimes(int canResitTimes) {
        this.canResitTimes = canResitTimes;
    }

    public float getLastScore() {
        return lastScore;
    }

    public void setLastScore(float lastScore) {
        this.lastScore = lastScore;
    }

    public float getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(float currentScore) {
        this.currentScore = currentScore;
    }

    public float getBestScore() {
        return bestScore;
    }

    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    public float getPassScore() {
        return passScore;
    }

    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }

    public int getLimitSeconds() {
        return limitSeconds;
    }

    public void setLimitSeconds(int limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getBeginTime() {
        return toMillis(beginTime);
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return toMillis(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public boolean isHasCourseHours() {
        return hasCourseHours;
    }

    public boolean isEnoughHours() {
        return enoughHours;
    }

    /**
     * "/Date(1437345000000+0800)/" 得 1437345000000; 纯数字按毫秒读
     */
    static long toMillis(String time) {
        // Without a '(' indexOf gives -1, so start becomes 0 and a plain digit string is read from
        // its first character.
        int start = time.indexOf('(') + 1;
        int end = start;
        // Digits are taken from start, with a minus allowed only as the first character; the scan
        // stops at any other character, such as the '+' of the zone offset. Example:
        // "/Date(1437345000000+0800)/" gives start 6 and end 19.
        while (end < time.length() && (Character.isDigit(time.charAt(end)) || (end == start && time.charAt(end) == '-'))) {
            end++;
        }
        // The offset is not applied to the result; an empty digit run, as in "/Date()/", throws
        // NumberFormatException.
        return Long.parseLong(time.substring(start, end));
    }
}
