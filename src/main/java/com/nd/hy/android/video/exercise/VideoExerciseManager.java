/*
 * Holds, per exercise id, the current question list and a receiver for quiz-result broadcasts, and
 * answers lookups against that list. getInstance caches instances in a static map, creating one on
 * first request. setMode must be called before indexOfQuestion, getUnansweredQuestion or
 * getQuestion, because they read the list directly. Only hasQuestionDue tolerates a list that was
 * never set.
 */
package com.nd.hy.android.video.exercise;

import android.content.Context;

import com.nd.hy.android.video.exercise.mode.QuestionList;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

import java.util.HashMap;
import java.util.Map;

public class VideoExerciseManager {
    private String exerciseId;
    private VideoQuestionReceiver receiver;
    private static Map<String, VideoExerciseManager> instances = new HashMap<>();

    private ExerciseModeSource listener;
    private QuestionList mode;

    public static VideoExerciseManager getInstance(String exerciseId) {
        if (!instances.containsKey(exerciseId)) {
            instances.put(exerciseId, new VideoExerciseManager(exerciseId));
        }

        return instances.get(exerciseId);
    }

    private VideoExerciseManager(String exerciseId) {
        this.exerciseId = exerciseId;
        this.receiver = new VideoQuestionReceiver(exerciseId);
    }

    public void setListener(ExerciseModeSource listener) {
        this.listener = listener;
    }

    /**
     * Removes whatever instance is mapped to the argument id, which need not be this one.
     */
    public void removeInstance(String exerciseId) {
        instances.remove(exerciseId);
    }

    public void register(Context context) {
        receiver.register(context);
    }

    public void unregister() {
        receiver.unregister();
    }

    public VideoQuestionReceiver getReceiver() {
        return receiver;
    }

    public ExerciseModeSource getListener() {
        return listener;
    }

    /**
     * Returns -1 when the question is not in the list; matching uses its equals.
     */
    public int indexOfQuestion(VideoQuestion quiz) {
        return mode.getQuestions().indexOf(quiz);
    }

    /**
     * 获取一个没有被作答的习题对象
     *
     * @return 习题对象
     */
    public VideoQuestion getUnansweredQuestion() {
        // Returns the first unanswered question in list order, or null when all are answered.
        for (VideoQuestion question : mode.getQuestions()) {
            if (!question.isIsAnswered()) {
                return question;
            }
        }
        return null;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public VideoQuestion getQuestion(int index) {
        return mode.getQuestions().get(index);
    }

    /**
     * 是否有未完成的习题memeda
     *
     * @param time 当前播放的过程
     * @return 判断是否有没完成的习题
     */
    public boolean hasQuestionDue(long time) {
        // Example: with questions due at 30000 and 60000 and the first answered, time 45000 gives
        // false and 60000 gives true.
        if (mode != null) {
            for (VideoQuestion question : mode.getQuestions()) {
                if (question.getQuestionInTime() <= time && !question.isIsAnswered()) { // 条件： 时间到了，而习题还没做的
                    return true;
                }
            }
        }
        return false;
    }

    public void setMode(QuestionList mode) {
        this.mode = mode;
    }
}
