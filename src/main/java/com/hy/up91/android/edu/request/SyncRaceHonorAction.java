/*
 * Wraps RaceRemote.syncRaceHonor as a framework action keyed by a product code. execute delegates
 * to syncRaceHonor, whose work is the remote call's side effect, so the action's result is always
 * null.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.None;

import java.io.Serializable;

public class SyncRaceHonorAction implements FrameAction {

    /**
     * Stays 0 after the no-argument constructor.
     */
    private int productCode;

    public SyncRaceHonorAction() {

    }

    public SyncRaceHonorAction(int productCode) {
        this.productCode = productCode;
    }

    @Override
    public Serializable execute() throws Exception {
        return syncRaceHonor();
    }

    /**
     * The productCode is passed to syncRaceHonor. The null return only signals completion.
     */
    public None syncRaceHonor() throws Exception {
        RaceRemote.syncRaceHonor(productCode);
        return null;
    }
}
