/*
 * Fetches one page of the ability atlas for the course the user has currently chosen. The course
 * id comes from the shared user state, and an error entry is turned into a BizException before any
 * data is returned.
 */
package com.hy.up91.android.edu.service.remote;

import com.hy.up91.android.edu.service.model.AbilityAtlas;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 * 能力图谱
 */
public class AbilityRemote extends BaseRemote {

    public static AbilityAtlas getAbilityAtlas(int pageIndex, int pageSize) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<AbilityAtlas> entry = getApi().getAbilityAtlas(courseId, pageIndex, pageSize);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
