package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchCountAction implements FrameAction {

    private int courseId;
    private int userId;
    private int type;
    private boolean flagOne;
    private boolean flagTwo;

    public FetchCountAction() {

    }

    public FetchCountAction(int courseId, int userId, int type, boolean flagOne, boolean flagTwo) {
        this.courseId = courseId;
        this.userId = userId;
        this.type = type;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchCount();
    }

    /**
     * The Integer result is returned as is. The arguments keep constructor order. The no-argument
     * form sends zeros and false for both flags.
     */
    public Integer fetchCount() throws Exception {
        return RaceRemote.syncMyFinishRaces(courseId, userId, type, flagOne, flagTwo);
    }
}
