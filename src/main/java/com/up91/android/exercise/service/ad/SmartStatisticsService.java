/*
 * Fetches smart-practice statistics for one serial in the user's current course and returns the
 * entry's data after error checking.
 */
package com.up91.android.exercise.service.ad;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.smart.SmartStatistics;

public class SmartStatisticsService {
    public static SmartStatistics fetchSmartStatistics(String serialId) throws BizException {
        // The course id is read from the user state at call time.
        BaseEntry<SmartStatistics> result = AppClient.INSTANCE.getApi().getSmartStatistics(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), serialId);
        result.throwExceptionIfError();
        return result.getData();
    }
}
