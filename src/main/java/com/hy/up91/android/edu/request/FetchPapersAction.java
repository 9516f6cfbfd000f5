package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.remote.PaperService;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.model.paper.Papers;

import java.io.Serializable;

public class FetchPapersAction implements FrameAction {

    private int chapterId;
    private int courseId;
    private int examId;
    private int count;
    private int mode;
    private int userId;
    private boolean random;

    /**
     * userId comes last here and in the getPapers call. The other arguments keep the same order in
     * both.
     */
    public FetchPapersAction(int courseId, int chapterId, int examId, int count, int mode, boolean random, int userId) {
        this.examId = examId;
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.userId = userId;
        this.count = count;
        this.mode = mode;
        this.random = random;
    }

    public FetchPapersAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchPapers();
    }

    /**
     * This narrows the throws clause to BizException, while execute still declares Exception.
     */
    public Papers fetchPapers() throws BizException {
        return PaperService.getPapers(courseId, chapterId, examId, count, mode, random, userId);
    }
}
