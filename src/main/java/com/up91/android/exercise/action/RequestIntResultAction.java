/*
 * Fetches a RequestIntResult through QuestionService.fetchIntResult using a type, an int value and
 * a String key.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.QuestionService;
import com.up91.android.exercise.service.model.RequestIntResult;

import java.io.Serializable;

public class RequestIntResultAction implements FrameAction
{
    private int type;
    private int value;
    private String key;

    public RequestIntResultAction()
    {
    }

    /**
     * The fields are assigned in a different order from the parameters, which has no effect; the
     * service receives type, value, key.
     */
    public RequestIntResultAction(int type, int value, String key)
    {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getRequestIntResult();
    }

    public RequestIntResult getRequestIntResult()
        throws Exception
    {
        return QuestionService.fetchIntResult(type, value, key);
    }
}
