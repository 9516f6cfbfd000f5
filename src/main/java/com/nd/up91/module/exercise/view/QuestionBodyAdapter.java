/*
 * Lists the question shown on one paper page. A grouped question gives one row per sub-question,
 * and any other question gives a single row for itself. Each row is drawn by a renderer chosen
 * from the question's type. The renderer fills the title, body and explanation areas and receives
 * this adapter through setCallback.
 */
package com.nd.up91.module.exercise.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.type.QuestionTypeRenderer;
import com.nd.up91.module.exercise.type.QuestionTypeFactory;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.callback.ViewCallbackTag;

public class QuestionBodyAdapter extends BaseAdapter implements ViewCallbackTag {

    private FragmentActivity activity;
    private NotifyCallback callback;
    private Question question;
    private int paperCount;
    private int pagePosition;

    public Question getQuestionAt(int postion) {
        // For a question that is not a group, the position is ignored and the question itself is
        // returned.
        return question.isQuestionGroup() ? question.getSubQuestions().get(postion) : question;
    }

    public Object getItem(int postion) {
        return getQuestionAt(postion);
    }

    public QuestionBodyAdapter(FragmentActivity activity, NotifyCallback callback, Question question, int paperCount, int pagePosition) {
        this.activity = activity;
        this.callback = callback;
        this.question = question;
        this.paperCount = paperCount;
        this.pagePosition = pagePosition;
    }

    public int getCount() {
        return question.isQuestionGroup() ? question.getSubQuestions().size() : 1;
    }

    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each renderer
        // always starts from an empty layout.
        convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_paperbody, null);
        Question question = getQuestionAt(position);

        QuestionTypeRenderer renderer = QuestionTypeFactory.INSTANCE.getQuestionType(question.getType());
        // The renderer is bound to the exercise scene's current paper, not to a paper held by this
        // adapter.
        renderer.bindPaper(activity, ExerciseManager.INSTANCE.getExerciseScene().getCurrentPaper(), callback);
        FrameLayout questionTitleLayout = (FrameLayout) convertView.findViewById(R.id.fl_question_title);
        FrameLayout answerLayout = (FrameLayout) convertView.findViewById(R.id.fl_question_body);
        FrameLayout questionExplainLayout = (FrameLayout) convertView.findViewById(R.id.fl_question_explain);

        // 处理题目类型名称和序号
        renderer.renderTitle(questionTitleLayout, question, pagePosition, paperCount, position, getCount());
        renderer.renderBody(answerLayout, question);
        renderer.renderExplain(questionExplainLayout, question);
        renderer.setCallback(this);

        return convertView;
    }
}
