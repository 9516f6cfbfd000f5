/*
 * Framework action with no inputs that loads the list of Simulate items from SimulateService. The
 * ArrayList result is Serializable, so execute returns it directly.
 */
package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.remote.SimulateService;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;
import java.util.ArrayList;

public class FetchSimulatesAction implements FrameAction{

    public FetchSimulatesAction(){

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchSimulates();
    }

    public ArrayList<Simulate> fetchSimulates() throws BizException{
        return SimulateService.getSimulates();
    }
}
