package com.up91.android.exercise.service.model;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.view.common.ServerTimeSync;

import java.util.List;

/**
 * Readies answers that came from the server for the local answer store.
 */
public class UserAnswerStore {

    /**
     * Stamps each answer with the current user and exercise scope (course and race of
     * ServerTimeSync) and marks it committed, with its explanation shown.
     */
    public static void prepareForSave(List<UserAnswer> userAnswers) {
        String uid = "" + AssistModule.INSTANCE.getUserState().getUserId();
        for (UserAnswer userAnswer : userAnswers) {
            userAnswer.setUid(uid);
            userAnswer.setCourseId(ServerTimeSync.displayWidth);
            userAnswer.setRaceId(ServerTimeSync.displayHeight);
            userAnswer.setIsCommit(true);
            userAnswer.setShowExplanation(true);
        }
    }

    /**
     * Drops the answers stored for the current scope, which the server's answers replace, and
     * readies those for saving.
     */
    public static void saveUserAnswers(List<UserAnswer> userAnswers) {
        UserExerciseCache.clearUserAnswers();
        prepareForSave(userAnswers);
    }
}
