/*
 * Reads the current user's account balance synchronously through the plain API proxy.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class AccountBalanceService {

    public static int getAccountBalance() throws BizException {
        return AppClient.INSTANCE.getApi().getAccountBalance();
    }
}
