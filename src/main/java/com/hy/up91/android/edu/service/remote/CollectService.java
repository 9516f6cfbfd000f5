/*
 * Reads the catalogs that hold collected questions for the current course. The course id is taken
 * from the shared user state on each call, so the result follows whichever course is current at
 * that moment.
 */
package com.hy.up91.android.edu.service.remote;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.util.ArrayList;

/**
 * 收藏
 */
public class CollectService extends BaseRemote {

    /**
     * The knowledge points with collected questions under catalogId (0 for the chapters) of the
     * current course.
     */
    public static ArrayList<CollectCataloge> getCollectCatalogs(int catalogId, int mark) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<ArrayList<CollectCataloge>> entry = getApi().getCollectCatalogs(courseId, catalogId, mark);
        // An error in the entry becomes a BizException here instead of a return value.
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
