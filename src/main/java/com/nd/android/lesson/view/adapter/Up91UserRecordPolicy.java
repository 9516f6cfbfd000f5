/*
 * Supplies record settings for one course, reading the user id and token from the app's user state
 * on each call.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.platform.course.view.common.IUserRecordPolicy;
import com.nd.hy.android.reader.core.model.Document;

public class Up91UserRecordPolicy implements IUserRecordPolicy {

    long mCourseId;

    public Up91UserRecordPolicy(long courseId) {
        mCourseId = courseId;
    }

    @Override
    public String getUserId() {
        return String.valueOf(AssistModule.INSTANCE.getUserState().getUserId());
    }

    @Override
    public String getUserAccessToken() {
        return AssistModule.INSTANCE.getUserState().getUserAccessToken();
    }

    @Override
    public String getTaskFilter() {
        // Joins the user id and the course id, e.g. user 1024 and course 77 give 1024_77.
        return AssistModule.INSTANCE.getUserState().getUserId() + "_" + mCourseId;
    }

    @Override
    public Document.Type getDocType() {
        // The document type is fixed to IMAGE whatever the course.
        return Document.Type.IMAGE;
    }

}
