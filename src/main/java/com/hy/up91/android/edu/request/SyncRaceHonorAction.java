package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.None;

import java.io.Serializable;

public class SyncRaceHonorAction implements FrameAction {

    private int id;

    public SyncRaceHonorAction() {

    }

    public SyncRaceHonorAction(int id) {
        this.id = id;
    }

    @Override
    public Serializable execute() throws Exception {
        return syncRaceHonor();
    }

    /**
     * The id is passed to syncRaceHonor. The null return only signals completion.
     */
    public None syncRaceHonor() throws Exception {
        RaceRemote.syncRaceHonor(id);
        return null;
    }
}
