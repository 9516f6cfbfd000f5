package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class SyncFinishRacesAction implements FrameAction {

    private int courseId;
    private String date;
    private String districtId;
    private int pageIndex;
    private int pageSize;
    private boolean isPaged;
    private boolean isJoin;

    public SyncFinishRacesAction(int courseId, String date, String districtId, int pageIndex, int pageSize, boolean isPaged, boolean isJoin) {
        this.courseId = courseId;
        this.date = date;
        this.districtId = districtId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.isPaged = isPaged;
        this.isJoin = isJoin;
    }

    public SyncFinishRacesAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return syncFinishRaces();
    }

    /**
     * The seven arguments go through in constructor order. The no-argument form sends zero for
     * courseId, pageIndex and pageSize, null for date and districtId, and false for both flags.
     */
    public Integer syncFinishRaces() throws Exception {
        return RaceRemote.syncFinishRaces(courseId, date, districtId, pageIndex, pageSize, isPaged, isJoin);
    }
}
