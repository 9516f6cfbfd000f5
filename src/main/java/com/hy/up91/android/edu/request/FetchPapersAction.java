/*
 * Framework action that fetches a page of papers from PaperService for an area, year and bank,
 * optionally with the user's status. All options are fixed when the action is built.
 */
package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.remote.PaperService;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.model.paper.Papers;

import java.io.Serializable;

public class FetchPapersAction implements FrameAction {

    /**
     * Fields are declared with year first, while the constructor and getPapers take areaId first;
     * only the parameter order matters to callers.
     */
    private int year;
    private int areaId;
    private int bankId;
    private int pageIndex;
    private int pageSize;
    private int status;
    private boolean withUserStatus;

    /**
     * status comes last here and in the getPapers call. The other arguments keep the same order in
     * both.
     */
    public FetchPapersAction(int areaId, int year, int bankId, int pageIndex, int pageSize, boolean withUserStatus, int status) {
        this.bankId = bankId;
        this.areaId = areaId;
        this.year = year;
        this.status = status;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.withUserStatus = withUserStatus;
    }

    public FetchPapersAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchPapers();
    }

    /**
     * Narrows the throws clause to BizException, while execute declares Exception.
     */
    public Papers fetchPapers() throws BizException {
        return PaperService.getPapers(areaId, year, bankId, pageIndex, pageSize, withUserStatus, status);
    }
}
