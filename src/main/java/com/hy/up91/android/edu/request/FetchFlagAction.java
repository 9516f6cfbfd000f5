package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

/**
 * Framework action that reads a boolean flag for a course and user through AppClient's API and
 * returns the BaseEntry wrapper unchanged.
 */
public class FetchFlagAction implements FrameAction {

    /**
     * Declared userId first, but the constructor and the getFlag call both take courseId first;
     * keep that order when adding arguments.
     */
    private int userId;
    private int courseId;

    /**
     * courseId comes first, matching the getFlag parameter order. The no-argument form sends zero
     * for both.
     */
    public FetchFlagAction(int courseId, int userId) {
        this.courseId = courseId;
        this.userId = userId;
    }

    public FetchFlagAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchFlag();
    }

    public BaseEntry<Boolean> fetchFlag() throws Exception {
        return AppClient.INSTANCE.getApi().getFlag(courseId, userId);
    }
}
