package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseService;
import com.up91.android.exercise.service.model.ServerTime;

/**
 * FrameAction that asks the server for its current time.
 */
public class ServerTimeAction implements FrameAction<ServerTime>
{
    @Override
    public ServerTime execute()
        throws Exception
    {
        return ExerciseService.fetchServerTime();
    }
}
