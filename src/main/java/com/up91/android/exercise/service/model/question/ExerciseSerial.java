/*
 * A server-assembled question list, stored as an ActiveAndroid row in the ExerciseSerial table.
 * uid, courseId and raceId have no JSON key, so callers set them to tie a row to a user and scope.
 * questionIds is kept as JSON text in one column.
 */
package com.up91.android.exercise.service.model.question;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 练习序列 (试卷): the questions the server put together for one race or exercise, under the
 * serial id answers are saved with.
 */
@Table(name = "ExerciseSerial")
public class ExerciseSerial extends Model implements Serializable {

    /**
     * No JSON key; filled only through setUid.
     */
    @Column
    private String uid;

    @Column
    private int courseId;

    @Column
    private int raceId;

    @Column
    @JsonProperty("SerialId")
    private String serialId;

    /**
     * isJsonText stores the whole list as one text column, read back as Integer elements.
     */
    @Column(isJsonText = true, element = Integer.class)
    @JsonProperty("QuestionIds")
    private List<Integer> questionIds;

    /**
     * The position of the question last answered, -1 for none.
     */
    private int lastAnswerQuestionPosition = -1;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public int getLastAnswerQuestionPosition() {
        return lastAnswerQuestionPosition;
    }

    /**
     * Indexes questionIds, so valid values run from -1 to questionIds.size() - 1; the setter does
     * not check the range.
     */
    public void setLastAnswerQuestionPosition(int lastAnswerQuestionPosition) {
        this.lastAnswerQuestionPosition = lastAnswerQuestionPosition;
    }
}
