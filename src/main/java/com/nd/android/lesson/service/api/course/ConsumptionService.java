/*
 * Passes the paging arguments straight to the plain API proxy to read one page of the user's
 * consumption records, with no caching or post-processing.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class ConsumptionService {

    public static ConsumptionDetails getConsumptionDetails(int pageSize, int pageNo) throws BizException {
        return AppClient.INSTANCE.getApi().getConsumptionDetails(pageSize, pageNo);
    }

}
