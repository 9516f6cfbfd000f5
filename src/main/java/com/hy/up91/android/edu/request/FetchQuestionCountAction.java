package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceService;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchQuestionCountAction implements FrameAction {

    private int raceId;
    private int userId;
    private int typeId;

    public FetchQuestionCountAction(int raceId, int userId, int typeId) {
        this.raceId = raceId;
        this.userId = userId;
        this.typeId = typeId;
    }

    public FetchQuestionCountAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchQuestionCount();
    }

    /**
     * raceId, userId and typeId go through in constructor order. The no-argument form sends zero
     * for all three.
     */
    public QuestionCountResult fetchQuestionCount() throws Exception {
        return RaceService.getQuestionCount(raceId, userId, typeId);
    }
}
