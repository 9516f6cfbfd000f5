/*
 * An ActiveAndroid row that records how far the user got in a race so the session can be resumed.
 * The race constructor fills in the identifying ids. The question position, remaining countdown,
 * title and commit flag are set later through their setters.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.up91.android.exercise.service.model.race.Race;

import java.io.Serializable;

/**
 * 继续作答的状态: where the user left a timed paper or race, and the time still left (ms).
 */
@Table(name = "RaceContinueState")
public class RaceContinueState extends Model implements Serializable {

    @Column
    private String uid;

    @Column
    private int courseId;

    @Column
    private int raceId;

    @Column
    private int questionPosition;

    @Column
    private long countDownTime;

    @Column
    private String exerciseTitle;

    @Column
    private boolean isCommit;

    /**
     * ActiveAndroid needs this constructor to build the rows it loads from the database.
     */
    public RaceContinueState() {
    }

    /**
     * Copies only the user, course and race ids from the race; the progress fields stay at 0, null
     * or false until their setters run.
     */
    public RaceContinueState(Race race) {
        this.uid = race.getUid();
        this.courseId = race.getCourseId();
        this.raceId = race.getRaceId();
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public void setQuestionPosition(int questionPosition) {
        this.questionPosition = questionPosition;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public void setCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }
}
