package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.AccountRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class CheckValueAction implements FrameAction {

    private String value;

    public CheckValueAction() {

    }

    public CheckValueAction(String value) {
        this.value = value;
    }

    @Override
    public Serializable execute() throws Exception {
        return checkValue();
    }

    /**
     * The Boolean from checkAccount is returned as is. After the no-argument constructor, value is
     * null.
     */
    public Boolean checkValue() throws Exception {
        return AccountRemote.checkAccount(value);
    }
}
