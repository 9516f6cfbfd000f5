/*
 * Fetches the account balance with no parameters, and returns the service's Integer as it is.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.service.api.course.AccountBalanceService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取账户余额 (in fen)
 */
public class GetBalanceAction implements FrameAction<Integer> {

    public GetBalanceAction() {
    }

    @Override
    public Integer execute() throws Exception {
        return AccountBalanceService.getAccountBalance();
    }
}
