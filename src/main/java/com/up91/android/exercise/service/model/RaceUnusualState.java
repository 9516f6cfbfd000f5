/*
 * An ActiveAndroid row that marks a race as interrupted for the current user. The three-argument
 * constructor fills in the ids and the exercise type and raises the flag. The question position
 * that was reached is added later through its setter.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;

/**
 * 考试中断状态: a race the user was answering when the app was left, so it can be resumed at
 * the question reached.
 */
@Table(name = "RaceUnusualState")
public class RaceUnusualState extends Model implements Serializable {

    @Column
    private String uid;

    @Column
    private int courseId;

    @Column
    private int raceId;

    /**
     * Stays 0 until setQuestionPosition is called after construction.
     */
    @Column
    private int questionPosition;

    @Column
    private ExerciseType exerciseType;

    @Column
    private boolean unusual;

    /**
     * ActiveAndroid needs this constructor for the rows it loads; these rows get every field,
     * including the flag, from the columns.
     */
    public RaceUnusualState() {
    }

    /**
     * An interrupted race of the current user.
     */
    public RaceUnusualState(int courseId, int raceId, ExerciseType exerciseType) {
        // Built from the signed-in user's id as text, so id 42 is stored as "42" and the row
        // belongs to whoever is signed in when it is created.
        this.uid = "" + AssistModule.INSTANCE.getUserState().getUserId();
        this.courseId = courseId;
        this.raceId = raceId;
        this.exerciseType = exerciseType;
        // Always true for rows made this way, and no setter clears it, so it changes only through
        // values that ActiveAndroid loads.
        this.unusual = true;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getRaceId() {
        return raceId;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public void setQuestionPosition(int questionPosition) {
        this.questionPosition = questionPosition;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public boolean isUnusual() {
        return unusual;
    }
}
