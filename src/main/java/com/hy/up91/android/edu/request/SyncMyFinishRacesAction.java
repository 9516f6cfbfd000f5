/*
 * Framework action that syncs finished races for a course through RaceRemote.syncMyFinishRaces,
 * one page at a time, and returns the Integer result.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class SyncMyFinishRacesAction implements FrameAction {

    private int courseId;
    private int pageIndex;
    private int pageSize;
    private boolean isJoin;
    private boolean isCache;

    public SyncMyFinishRacesAction() {

    }

    /**
     * Arguments reach syncMyFinishRaces in this constructor order; the no-argument form sends
     * zeros and false for both flags.
     */
    public SyncMyFinishRacesAction(int courseId, int pageIndex, int pageSize, boolean isJoin, boolean isCache) {
        this.courseId = courseId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.isJoin = isJoin;
        this.isCache = isCache;
    }

    @Override
    public Serializable execute() throws Exception {
        return syncMyFinishRaces();
    }

    public Integer syncMyFinishRaces() throws Exception {
        return RaceRemote.syncMyFinishRaces(courseId, pageIndex, pageSize, isJoin, isCache);
    }
}
