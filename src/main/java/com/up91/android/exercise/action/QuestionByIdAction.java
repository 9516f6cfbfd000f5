/*
 * Loads a single Question by its id through QuestionService.getQuestion. The id is the action's
 * only state.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.QuestionService;
import com.up91.android.exercise.service.model.question.Question;

import java.io.Serializable;

public class QuestionByIdAction implements FrameAction
{
    private int questionId;

    public QuestionByIdAction()
    {
    }

    /**
     * The id is not checked, so 0 or a negative id is passed to the service as it is.
     */
    public QuestionByIdAction(int questionId)
    {
        this.questionId = questionId;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return getQuestion();
    }

    public Question getQuestion()
        throws Exception
    {
        return QuestionService.getQuestion(questionId);
    }
}
