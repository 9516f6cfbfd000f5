/*
 * List adapter that lays out one exam question, or each sub-question of a question group, as rows
 * with a title, body and explanation. For each row it looks up a renderer for the question type
 * and binds it to the exam manager's current paper and the notify callback. The renderer then
 * fills three frame containers of a freshly inflated row layout. Finally the adapter registers
 * itself with the renderer as its callback tag.
 */
package com.nd.hy.android.exercise.exam.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.type.QuestionTypeRenderer;
import com.nd.up91.module.exercise.type.QuestionTypeFactory;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.callback.ViewCallbackTag;

public class ExamQuestionAdapter extends BaseAdapter implements ViewCallbackTag
{

    private FragmentActivity activity;

    /**
     * paperCount and paperPosition are this page's place within the paper. They are passed on for
     * question numbering.
     */
    private int paperPosition;

    private int paperCount;

    private NotifyCallback callback;

    private Question question;

    @Override
    public Object getItem(int position)
    {
        return getQuestionAt(position);
    }

    public ExamQuestionAdapter(FragmentActivity activity, NotifyCallback callback, Question question,
                               int paperCount,
                               int paperPosition)
    {
        this.activity = activity;
        this.callback = callback;
        this.question = question;
        this.paperCount = paperCount;
        this.paperPosition = paperPosition;
    }

    @Override
    public int getCount()
    {
        // A group yields one row per sub-question; any other question is a single row. Example: a
        // group with 3 sub-questions gives count 3 and rows 0 to 2.
        return question.isQuestionGroup() ? question.getSubQuestions().size() : 1;
    }

    public Question getQuestionAt(int position)
    {
        // For a non-group question every position returns the question itself, and getCount limits
        // rows to position 0.
        return question.isQuestionGroup() ? question.getSubQuestions().get(position) : question;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A new row is inflated on every call and the recycled view passed in is discarded, so no
        // state from an earlier row carries over.
        view = LayoutInflater.from(activity).inflate(R.layout.list_item_paperbody, null);
        final Question question = getQuestionAt(position);
        final QuestionTypeRenderer type = QuestionTypeFactory.INSTANCE.getQuestionType(question.getType());

        // The renderer is bound to the paper read from the exam manager at draw time, not to a
        // paper held by this adapter.
        type.bindPaper(activity, ExamManager.getInstance().getExamScene().getCurrentPaper(), callback);
        final FrameLayout flTitleRoot = (FrameLayout) view.findViewById(R.id.fl_question_title);
        final FrameLayout flBodyRoot = (FrameLayout) view.findViewById(R.id.fl_question_body);
        final FrameLayout flExplain = (FrameLayout) view.findViewById(R.id.fl_question_explain);
        // Numbering gets both levels: the page's place in the paper and the row's place within the
        // group, e.g. page 2 of 10 and sub-question 1 of 3.
        type.renderTitle(flTitleRoot, question, paperPosition, paperCount, position, getCount());
        type.renderBody(flBodyRoot, question);
        type.renderExplain(flExplain, question);
        type.setCallback(this);
        return view;
    }

}
