/*
 * Abstract list adapter for the options of one sub-question; getView is left to subclasses. The
 * constructor stores the activity, question and answers, then calls initOptionSelects, which fills
 * the question's per-option selected flags from the user's checked indices if the question has
 * none yet. computeOptionResults fills the question's result list with RIGHT, WRONG or NONE by
 * comparing the correct answer string with the user's. Both methods write their lists onto the
 * question object rather than keeping them in this adapter.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserAnswer.SubUserAnswer;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOptionAdapter extends BaseAdapter
{
    protected FragmentActivity activity;
    protected SubQuestion question;
    protected UserAnswer userAnswer;
    protected SubUserAnswer answer;

    public BaseOptionAdapter(FragmentActivity activity, SubQuestion question, SubUserAnswer answer, UserAnswer userAnswer)
    {
        this.activity = activity;
        this.question = question;
        this.answer = answer;
        this.userAnswer = userAnswer;
        // Runs after the fields are set because initOptionSelects reads question; flags already on
        // the question are left untouched.
        initOptionSelects(answer);
    }

    /**
     * Swapping the question changes getCount but does not rerun initOptionSelects.
     */
    public void setQuestion(SubQuestion question)
    {
        this.question = question;
    }

    @Override
    public int getCount()
    {
        return question.getOptions().size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Maps a zero-based option index to a capital letter by offset from 'A': 0 gives A, 2 gives C.
     */
    protected String letterOf(int pos)
    {
        return String.valueOf((char)(65 + pos));
    }

    /**
     * 初始化选项的选中状态
     * @param subAnswer
     */
    public void initOptionSelects(SubUserAnswer subAnswer)
    {
        List<Integer> answerList = new ArrayList();
        if(subAnswer != null)
            answerList = subAnswer.getChecks();
        // Size starts at 2 and changes only for objective questions: choice types use the option
        // count, and other objective types except 30 get no flags. Example: checks [0, 2] with
        // four options yield [true, false, true, false].
        int size = 2;
        if(question.getOptionSelects() == null)
        {
            if(QuestionType.isObjective(question.getType()))
            {
                if(QuestionType.isChoice(question.getType()))
                {
                    size = question.getOptions().size();
                } else
                {
                    if(question.getType() != 30)
                        size = 0;
                }
            }
            List<Boolean> selects = new ArrayList();
            for(int i = 0; i < size; i++)
            {
                selects.add(answerList.contains(Integer.valueOf(i)));
            }

            question.setOptionSelects(selects);
        }
    }

    // 处理正确答案和用户答案的状态（正确，错误，无）
    protected void computeOptionResults(SubQuestion question, SubUserAnswer answer)
    {
        int size = 0;
        int type = question.getType();
        String questionAnswer = question.getAnswer();
        String userAnswer = answer.getAnswer();

        // Type 30 and the non-objective types (25 among them) always get two result slots.
        if(type == 30 || type == 25 || !QuestionType.isObjective(this.question.getType())) // 判断题,问答题
            size = 2;
        else
        if(QuestionType.isChoice(question.getType()))
            size = question.getOptions().size();

        // A fresh list replaces any earlier results, so repeated calls do not stack state.
        question.setOptionResult(new ArrayList());
        for(int j = 0; j < size; j++)
            question.getOptionResult().add(AnswerState.NONE);

        if (!QuestionType.isObjective(this.question.getType())){

            question.getOptionResult().set(0, AnswerState.RIGHT); //填空题和问答题的参考答案和解析需要显示，这里无需考虑正确错误
            // The user answer is read as a one-based number, so "2" marks slot 1 WRONG while "1"
            // leaves slot 0 RIGHT; if parsing fails, index stays 0 and nothing changes.
            int index = 0;
            try
            {
                index = Integer.valueOf(userAnswer) - 1;
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            if(question.getOptionResult().get(index) != AnswerState.RIGHT)
                question.getOptionResult().set(index, AnswerState.WRONG);

        } else if(type == 30) // 判断题
        {
            if(indexOfAnswer(questionAnswer) >= 0)
                question.getOptionResult().set(indexOfAnswer(questionAnswer), AnswerState.RIGHT);
            int index = indexOfAnswer(userAnswer);
            if(index >= 0 && question.getOptionResult().get(index) != AnswerState.RIGHT)
                question.getOptionResult().set(index, AnswerState.WRONG);
        } else if(QuestionType.isChoice(question.getType())) { // 选择题


            // Each answer letter maps to a slot by offset from 'A': correct "AC" marks slots 0 and
            // 2 RIGHT, then user "AB" marks only slot 1 WRONG because slot 0 is already RIGHT.
            for(int j = 0; j < questionAnswer.length(); j++) {
                int index = questionAnswer.charAt(j) - 65;
                question.getOptionResult().set(index, AnswerState.RIGHT);
            }

            for(int j = 0; j < userAnswer.length(); j++) {
                int index = userAnswer.charAt(j) - 65;
                if(question.getOptionResult().get(index) != AnswerState.RIGHT)
                    question.getOptionResult().set(index, AnswerState.WRONG);
            }
        }
    }

    /**
     * Looks the answer up in the current judge answer list and falls back to the old list,
     * returning -1 when neither holds it.
     */
    protected int indexOfAnswer(String answer)
    {
        int index = QuestionType.judgeAnswerList.indexOf(answer);
        if(index < 0)
            index = QuestionType.oldJudgeAnswerList.indexOf(answer);
        return index;
    }


    public static class OptionHolder
    {
        TextView labelView;
        TextView contentView;
        ImageView iconView;
    }

}
