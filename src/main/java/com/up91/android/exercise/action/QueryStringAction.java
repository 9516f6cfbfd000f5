/*
 * Bundles a user id, race id, token and question ids. On execution it returns the String produced
 * by ExerciseService.saveErrorFeedback.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseService;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryStringAction implements FrameAction
{
    /**
     * These fields have package access, so other classes in this package can change them before
     * execute runs.
     */
    int userId;

    int raceId;
    
    String token;
    
    ArrayList<Integer> questionIds;
    
    public QueryStringAction()
    {
        
    }
    
    public QueryStringAction(int userId, int raceId, String token, ArrayList<Integer> questionIds)
    {
        this.userId = userId;
        this.raceId = raceId;
        this.token = token;
        this.questionIds = questionIds;
    }
    @Override
    public Serializable execute()
        throws Exception
    {
        return getQueryString();
    }
    
    /**
     * Returns the String from saveErrorFeedback, which is called with the four fields in the order
     * they are declared.
     */
    public String getQueryString()
        throws Exception
    {
        return ExerciseService.saveErrorFeedback(userId, raceId, token, questionIds);
    }

}
