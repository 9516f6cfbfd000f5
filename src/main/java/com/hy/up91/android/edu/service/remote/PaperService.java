package com.hy.up91.android.edu.service.remote;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.up91.android.exercise.service.model.paper.Papers;

/**
 * 模拟试卷
 */
public class PaperService extends BaseRemote {

    /**
     * A page of the current course's papers that pass the filter (0 for any area, year or bank;
     * status -1 for any).
     */
    public static Papers getPapers(int areaId, int year, int bankId, int pageIndex, int pageSize,
                                   boolean withUserStatus, int status) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<Papers> entry = getApi().getPaperList(courseId, areaId, year, bankId, pageIndex, pageSize,
                withUserStatus, status);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
