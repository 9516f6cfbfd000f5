/*
 * Framework action that asks RaceService for a question count result for a catalog. The
 * race-inclusion value and the type are ints passed straight through.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RaceService;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchQuestionCountAction implements FrameAction {

    private int catalogId;
    /**
     * An int, not a boolean; whatever value the caller chose is sent unchanged, with no check
     * here.
     */
    private int includeRace;
    private int type;

    public FetchQuestionCountAction(int catalogId, int includeRace, int type) {
        this.catalogId = catalogId;
        this.includeRace = includeRace;
        this.type = type;
    }

    public FetchQuestionCountAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchQuestionCount();
    }

    /**
     * catalogId, includeRace and type go through in constructor order. The no-argument form sends
     * zero for all three.
     */
    public QuestionCountResult fetchQuestionCount() throws Exception {
        return RaceService.getQuestionCount(catalogId, includeRace, type);
    }
}
