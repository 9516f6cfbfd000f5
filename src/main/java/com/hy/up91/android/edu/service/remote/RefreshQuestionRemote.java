package com.hy.up91.android.edu.service.remote;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.RefreshQuestion;

public class RefreshQuestionRemote {

    /**
     * Always requests the current course; the last argument is true only when parentCatalogId is
     * 0. Returns null when the response has no data.
     */
    public static RefreshQuestion getRefreshQuestion(int parentCatalogId, int depth, int bankId) throws BizException {
        BaseEntry<RefreshQuestion> baseEntry = AppClient.INSTANCE.getApi()
                .getSpreadQuestions(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), parentCatalogId, depth, bankId,parentCatalogId == 0);
        baseEntry.throwExceptionIfError();
        return baseEntry.getData() != null ? baseEntry.getData() : null;
    }
}
