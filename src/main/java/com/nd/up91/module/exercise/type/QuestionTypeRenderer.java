/*
 * Defines the contract each question type's renderer fulfils: bindPaper hands over the activity,
 * paper and notify callback, the render methods fill the title, body and explanation containers
 * passed in, and the remaining methods translate between option indices and answer letters and
 * grade a user's answer.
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

import java.util.List;

/**
 * @brief 每类题型的渲染逻辑都由对应的{@link QuestionTypeRenderer}接口实现类负责
 */
public interface QuestionTypeRenderer {

    public void bindPaper(FragmentActivity activity, Paper paper, NotifyCallback callback);

    public void renderTitle(FrameLayout titleContainer, Question question, int position, int questionCount, int subQuestPos, int subQuestCount);

    /**
     * @brief 渲染题目题干
     */
    public void renderBody(FrameLayout bodyContainer, Question question);

    /**
     * @brief 渲染答案解析
     */
    public void renderExplain(FrameLayout explanContainer, Question question);

    public void setCallback(ViewCallbackTag tag);

    /**
     * In SingleChoiceRenderer index 0 maps to A, 1 to B and so on, while NoOpQuestionType returns
     * an empty string.
     */
    public String indicesToLetters(List<Integer> ints);

    public List<Integer> lettersToIndices(String letters);

    public AnswerResult evaluateAnswer(Question question, UserAnswer ua);

}
