package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.AccountRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class CheckAccountAction implements FrameAction {

    private String account;

    public CheckAccountAction() {

    }

    public CheckAccountAction(String account) {
        this.account = account;
    }

    @Override
    public Serializable execute() throws Exception {
        return checkAccount();
    }

    /**
     * The Boolean from checkAccount is returned as is. After the no-argument constructor, account is
     * null.
     */
    public Boolean checkAccount() throws Exception {
        return AccountRemote.checkAccount(account);
    }
}
