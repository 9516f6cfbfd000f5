/*
 * Framework action that asks AuthProvider to send a register SMS code to a phone number, with the
 * SmsType chosen by the caller, and returns the string result.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class SendRegisterSmsAction implements FrameAction {

    private String phone;//手机号

    private SmsType smsType;

    public SendRegisterSmsAction() {

    }

    /**
     * The no-argument form leaves both phone and smsType null.
     */
    public SendRegisterSmsAction(String phone, SmsType smsType) {
        this.phone = phone;
        this.smsType = smsType;
    }

    @Override
    public Serializable execute() throws Exception {
        return sendRegisterSmsCode();
    }

    public String sendRegisterSmsCode() throws Exception {
        return AuthProvider.INSTANCE.sendRegisterSmsCode(phone, smsType);
    }
}
