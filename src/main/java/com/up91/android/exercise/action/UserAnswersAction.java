/*
 * Frame action whose execute fetches, through ExerciseService.fetchUserAnswers, the answers the
 * user gave in one race of one course, and returns them as a list.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.ExerciseService;
import com.up91.android.exercise.service.model.UserAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * FrameAction that fetches the answers the user handed in for a race and stores them locally.
 */
public class UserAnswersAction implements FrameAction
{
    private int courseId;

    private int raceId;

    public UserAnswersAction()
    {
    }

    public UserAnswersAction(int courseId, int raceId)
    {
        this.courseId = courseId;
        this.raceId = raceId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getUserAnswers();
    }

    public ArrayList<UserAnswer> getUserAnswers()
        throws Exception
    {
        List<UserAnswer> answers = ExerciseService.fetchUserAnswers(courseId, raceId).getData();
        // Copied into an ArrayList so execute can return it as Serializable. When the entry has no
        // data, null is returned rather than an empty list, so callers must check for null.
        return answers != null ? new ArrayList<UserAnswer>(answers) : null;
    }
}
