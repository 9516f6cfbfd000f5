package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.None;

import java.io.Serializable;

public class SyncRacesAction implements FrameAction {

    private int userId;
    private boolean force;
    private String key;
    private String value;

    public SyncRacesAction() {

    }

    public SyncRacesAction(int userId, String key, String value, boolean force) {
        this.userId = userId;
        this.key = key;
        this.value = value;
        this.force = force;
    }

    @Override
    public Serializable execute() throws Exception {
        return syncRaces();
    }

    /**
     * The arguments follow constructor order: userId, key, value, force. The null return only
     * signals completion.
     */
    public None syncRaces() throws Exception {
        RaceRemote.syncRaces(userId, key, value, force);
        return null;
    }
}
