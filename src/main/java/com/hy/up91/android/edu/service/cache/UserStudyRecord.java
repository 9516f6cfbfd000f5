package com.hy.up91.android.edu.service.cache;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.store.KeyValueStore;

/**
 * 用户的学习记录: the course the user studies now, kept on the device per user.
 */
public class UserStudyRecord {

    private static final String CURRENT_COURSE_KEY = "CURRENT_COURSE_ID_";

    /**
     * @return the current course of the logged-in user, 0 before one is chosen
     */
    public static int getCurrentCourseId() {
        return KeyValueStore.getInt(CURRENT_COURSE_KEY + AssistModule.INSTANCE.getUserState().getUserId());
    }

    public static void setCurrentCourseId(int courseId) {
        KeyValueStore.put(CURRENT_COURSE_KEY + AssistModule.INSTANCE.getUserState().getUserId(), courseId);
    }
}
