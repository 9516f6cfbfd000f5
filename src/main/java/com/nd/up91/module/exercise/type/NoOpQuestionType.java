/*
 * Supplies a do-nothing renderer for question types with no display logic: binding and every
 * render call leave their containers untouched, setCallback ignores its tag, and the answer
 * helpers return an empty string, a new empty list and AnswerResult.UNDO.
 */
package com.nd.up91.module.exercise.type;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.callback.ViewCallbackTag;

import java.util.ArrayList;
import java.util.List;

public class NoOpQuestionType implements QuestionTypeRenderer {

    @Override
    public void bindPaper(FragmentActivity activity, Paper paper, NotifyCallback callback) {
    }

    @Override
    public void renderTitle(FrameLayout titleContainer, Question question, int position, int questionCount, int subQuestPos, int subQuestCount) {
    }

    @Override
    public void renderBody(FrameLayout bodyContainer, Question question) {
    }

    @Override
    public void renderExplain(FrameLayout explanContainer, Question question) {
    }

    @Override
    public void setCallback(ViewCallbackTag tag) {
    }

    @Override
    public String indicesToLetters(List<Integer> ints) {
        return "";
    }

    @Override
    public List<Integer> lettersToIndices(String letters) {
        // A fresh list is built on every call, so anything a caller adds to it never shows up in a
        // later result.
        return new ArrayList<Integer>();
    }

    @Override
    public AnswerResult evaluateAnswer(Question question, UserAnswer ua) {
        // Every answer, given or not, is graded as not attempted.
        return AnswerResult.UNDO;
    }

}
