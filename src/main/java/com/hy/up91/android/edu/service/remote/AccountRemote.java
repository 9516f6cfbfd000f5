/*
 * Sends the account string to the API's checkAccount call and returns the response data cast to
 * Boolean.
 */
package com.hy.up91.android.edu.service.remote;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;

/**
 * 账号检查
 */
public class AccountRemote{

    public static Boolean checkAccount(String account){
        BaseEntry entry=AppClient.INSTANCE.getApi().checkAccount(account);
        return (Boolean) entry.getData();
    }

}
