/*
 * Wraps RaceRemote.syncRaces as a framework action. The constructor stores product code, date,
 * district and finish flag, and execute runs the sync and returns null, so callers learn only
 * whether it finished or threw.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.None;

import java.io.Serializable;

public class SyncRacesAction implements FrameAction {

    private int productCode;
    private boolean isFinish;
    private String date;
    private String districtId;

    /**
     * Leaves productCode at 0, date and districtId null, and isFinish false, and syncRaces would
     * send them that way.
     */
    public SyncRacesAction() {

    }

    public SyncRacesAction(int productCode, String date, String districtId, boolean isFinish) {
        this.productCode = productCode;
        this.date = date;
        this.districtId = districtId;
        this.isFinish = isFinish;
    }

    @Override
    public Serializable execute() throws Exception {
        return syncRaces();
    }

    /**
     * The arguments follow constructor order: productCode, date, districtId, isFinish. The null
     * return only signals completion.
     */
    public None syncRaces() throws Exception {
        RaceRemote.syncRaces(productCode, date, districtId, isFinish);
        return null;
    }
}
