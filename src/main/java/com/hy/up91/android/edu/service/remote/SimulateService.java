/*
 * Fetches the paper filter choices for the current course, one Simulate per entry, with the course
 * id taken from the shared user state. An error entry is thrown as a BizException instead of
 * returning data.
 */
package com.hy.up91.android.edu.service.remote;

import com.hy.up91.android.edu.service.model.module.Simulate;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;

import java.util.ArrayList;

/**
 * 试卷筛选项
 */
public class SimulateService extends BaseRemote {

    public static ArrayList<Simulate> getSimulates() throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<ArrayList<Simulate>> entry = getApi().getSimulates(courseId);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
