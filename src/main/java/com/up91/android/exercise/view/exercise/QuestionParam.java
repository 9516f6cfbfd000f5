/*
 * Serializable holder of the state one question screen needs: course id, current position, the
 * question ids in view and all ids of the exam, the show policy, the interrupted and continue
 * states, plus an optional serial id, error-question list, exercise type and total count. The four
 * constructors fill different subsets: exerciseType is set only by the one taking an ExerciseType,
 * serialId only by the two taking a String, errorQuestionList only by the error-list one, and
 * totalCount only through its setter; anything unset stays null or 0. getErrorQuestionType joins
 * the error list with the current position.
 */
package com.up91.android.exercise.view.exercise;

import com.up91.android.exercise.service.model.ErrorQuestion;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class QuestionParam implements Serializable {
    //当前考试的课程Id
    private int mCourseId ;
    //当前的题目序号
    private int mPosition ;
    //当前的题目ids
    private List<Integer> mQuestionIds ;
    //当前考试所有题目ids
    private List<Integer> mAllQuestionIds;

    /**
     * Null unless the constructor taking an ExerciseType was used.
     */
    private ExerciseType exerciseType;

    //Policy for showing response questions
    private ShowPolicy mShowPolicy;
    //中断时, 考试状态.
    private RaceUnusualState mRaceUnusualState;
    //继续考试的状态
    private RaceContinueState mRaceContinueState;
    private String serialId;
    //纠错列表
    private List<ErrorQuestion> errorQuestionList;
    //总题目数
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
    //获取单个纠错题的类型
    public int getErrorQuestionType(){
        if (errorQuestionList != null && errorQuestionList.size() > 0){
            Iterator<ErrorQuestion> iterator = errorQuestionList.iterator();
            while (iterator.hasNext()){
                ErrorQuestion errorQuestion = iterator.next();
                // Entries whose id list is null or empty are skipped.
                if (errorQuestion.getQuestionId() != null
                        && errorQuestion.getQuestionId().size() > 0
                        && errorQuestion.getQuestionId().contains(mQuestionIds.get(mPosition))){
                    return errorQuestion.getType();
                }
            }
        }
        return -1;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    /**
     * The lists are stored as passed, so later changes the caller makes to them show through here.
     */
    public QuestionParam(int mCourseId, int mPosition, List<Integer> mQuestionIds, List<Integer> mAllQuestionIds,
                         ShowPolicy mShowPolicy, RaceUnusualState mRaceUnusualState, RaceContinueState mRaceContinueState) {
        this.mCourseId = mCourseId;
        this.mPosition = mPosition;
        this.mQuestionIds = mQuestionIds;
        this.mAllQuestionIds = mAllQuestionIds;
        this.mShowPolicy = mShowPolicy;
        this.mRaceUnusualState = mRaceUnusualState;
        this.mRaceContinueState = mRaceContinueState;
    }

    public String getSerialId() {
        return serialId;
    }

    public QuestionParam(int mCourseId, int mPosition, List<Integer> mQuestionIds, List<Integer> mAllQuestionIds,
                         ShowPolicy mShowPolicy, RaceUnusualState mRaceUnusualState, RaceContinueState mRaceContinueState,
                         String serialId) {
        this.mCourseId = mCourseId;
        this.mPosition = mPosition;
        this.mQuestionIds = mQuestionIds;
        this.mAllQuestionIds = mAllQuestionIds;
        this.mShowPolicy = mShowPolicy;
        this.mRaceUnusualState = mRaceUnusualState;
        this.mRaceContinueState = mRaceContinueState;
        this.serialId = serialId;
    }

    //纠错列表构造函数
    public QuestionParam(int mCourseId, int mPosition, List<Integer> mQuestionIds, List<Integer> mAllQuestionIds,
                         ShowPolicy mShowPolicy, RaceUnusualState mRaceUnusualState, RaceContinueState mRaceContinueState,
                         String serialId,List<ErrorQuestion> errorQuestionList) {
        this.mCourseId = mCourseId;
        this.mPosition = mPosition;
        this.mQuestionIds = mQuestionIds;
        this.mAllQuestionIds = mAllQuestionIds;
        this.mShowPolicy = mShowPolicy;
        this.mRaceUnusualState = mRaceUnusualState;
        this.mRaceContinueState = mRaceContinueState;
        this.serialId = serialId;
        this.errorQuestionList = errorQuestionList;
    }

    public QuestionParam(int mCourseId, int mPosition, List<Integer> mQuestionIds, List<Integer> mAllQuestionIds,
                         ShowPolicy mShowPolicy, RaceUnusualState mRaceUnusualState, RaceContinueState mRaceContinueState,
                         ExerciseType exerciseType) {
        this.mCourseId = mCourseId;
        this.mPosition = mPosition;
        this.mQuestionIds = mQuestionIds;
        this.mAllQuestionIds = mAllQuestionIds;
        this.mShowPolicy = mShowPolicy;
        this.mRaceUnusualState = mRaceUnusualState;
        this.mRaceContinueState = mRaceContinueState;
        this.exerciseType = exerciseType;
    }

    public int getCourseId() {
        return mCourseId;
    }

    /**
     * Index into getQuestionIds(), counted from 0; the same index getErrorQuestionType uses.
     */
    public int getPosition() {
        return mPosition;
    }

    public List<Integer> getQuestionIds() {
        return mQuestionIds;
    }

    public List<Integer> getAllQuestionIds() {
        return mAllQuestionIds;
    }

    public ShowPolicy getShowPolicy() {
        return mShowPolicy;
    }

    public RaceUnusualState getRaceUnusualState() {
        return mRaceUnusualState;
    }

    public RaceContinueState getRaceContinueState() {
        return mRaceContinueState;
    }
}
