package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.remote.CollectService;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.io.Serializable;
import java.util.ArrayList;

public class FetchCollectCatalogsAction implements FrameAction {

    private int catalogId;
    private int mark;

    public FetchCollectCatalogsAction() {

    }

    public FetchCollectCatalogsAction(int catalogId, int mark) {
        this.catalogId = catalogId;
        this.mark = mark;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchCollectCatalogs();
    }

    /**
     * The return type is ArrayList so execute can return it as Serializable. catalogId comes before
     * mark. The no-argument form sends zeros.
     */
    public ArrayList<CollectCataloge> fetchCollectCatalogs() throws BizException {
        return CollectService.getCollectCatalogs(catalogId, mark);
    }
}
