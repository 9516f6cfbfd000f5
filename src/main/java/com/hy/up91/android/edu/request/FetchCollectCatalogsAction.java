package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.remote.CollectService;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.io.Serializable;
import java.util.ArrayList;

public class FetchCollectCatalogsAction implements FrameAction {

    private int courseId;
    private int catalogId;

    public FetchCollectCatalogsAction() {

    }

    public FetchCollectCatalogsAction(int courseId, int catalogId) {
        this.courseId = courseId;
        this.catalogId = catalogId;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchCollectCatalogs();
    }

    /**
     * The return type is ArrayList so execute can return it as Serializable. courseId comes before
     * catalogId. The no-argument form sends zeros.
     */
    public ArrayList<CollectCataloge> fetchCollectCatalogs() throws BizException {
        return CollectService.getCollectCatalogs(courseId, catalogId);
    }
}
