package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchCountWithFlagsAction implements FrameAction {

    private int courseId;
    private String name;
    private String title;
    private int start;
    private int end;
    private boolean flagOne;
    private boolean flagTwo;

    public FetchCountWithFlagsAction(int courseId, String name, String title, int start, int end, boolean flagOne, boolean flagTwo) {
        this.courseId = courseId;
        this.name = name;
        this.title = title;
        this.start = start;
        this.end = end;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    public FetchCountWithFlagsAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchCountWithFlags();
    }

    /**
     * The seven arguments go through in constructor order. The no-argument form sends zero for
     * courseId, start and end, null for name and title, and false for both flags.
     */
    public Integer fetchCountWithFlags() throws Exception {
        return RaceRemote.syncFinishRaces(courseId, name, title, start, end, flagOne, flagTwo);
    }
}
