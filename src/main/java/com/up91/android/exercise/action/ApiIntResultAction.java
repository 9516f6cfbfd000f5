/*
 * Calls diggNote on the shared AppClient API with the stored id, type and key, and returns the
 * data part of the response as a RequestIntResult.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.RequestIntResult;

import java.io.Serializable;

public class ApiIntResultAction implements FrameAction
{
    private int id;

    private String key;

    private int type;

    public ApiIntResultAction()
    {

    }

    public ApiIntResultAction(int id, String key, int type)
    {
        this.id = id;
        this.key = key;
        this.type = type;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getApiIntResult();
    }

    public RequestIntResult getApiIntResult()
        throws Exception
    {
        // Arguments go in the order id, type, key, followed by a fixed true. The response wrapper
        // is dropped after getData.
        return AppClient.INSTANCE.getApi().diggNote(id, type, key, true).getData();
    }
}
