/*
 * Fetches one page of consumption records from ConsumptionService, using the page size and page
 * number given to the constructor.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.service.api.course.ConsumptionService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取消费记录的一页
 */
public class ConsumptionDetailsRequest implements FrameAction<ConsumptionDetails> {

    private final int pageSize;
    private final int pageNo;

    public ConsumptionDetailsRequest(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public ConsumptionDetails execute() throws Exception {
        // Arguments go to the service in the same order as the constructor, page size then page
        // number. Exceptions are not caught here.
        return ConsumptionService.getConsumptionDetails(pageSize, pageNo);
    }
}
