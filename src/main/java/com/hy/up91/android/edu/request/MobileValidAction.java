/*
 * Framework action that checks a mobile number through AuthProvider.mobileValid and returns its
 * string result; the no-argument form sends null.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class MobileValidAction implements FrameAction {

    private String mobile;

    public MobileValidAction() {

    }

    public MobileValidAction(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public Serializable execute() throws Exception {
        return validateMobile();
    }

    public String validateMobile() throws Exception {
        return AuthProvider.INSTANCE.mobileValid(mobile);
    }
}
