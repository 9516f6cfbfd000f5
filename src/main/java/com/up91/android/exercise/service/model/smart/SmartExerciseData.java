/*
 * Bundles the inputs of a smart exercise into one Serializable object with plain getters and
 * setters. Each field keeps its default (0 or null) until its setter runs.
 */
package com.up91.android.exercise.service.model.smart;

import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 智能练习的参数: the bank to build from, or the serial and questions to go through again.
 */
public class SmartExerciseData implements Serializable {

    private int bankId;
    private ExerciseType exerciseType;
    /**
     * Declared as ArrayList, a Serializable type, so the list travels with the rest of the object
     * when it is serialized.
     */
    private ArrayList<Integer> questionIds;
    private String serial;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }

    public ArrayList<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
