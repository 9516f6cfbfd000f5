/*
 * Shows the sub-questions of one question as rows of a list, each row holding a nested ListView
 * whose options come from its own UserAnswerSubQuestionOptionAdapter. The constructor loads the
 * user's answer from UserExerciseCache into the question, then builds the option adapters, one per
 * sub-question by index. Every bind reads that user answer: its explanation flag decides whether
 * options take clicks and whether the right answer, the user's answer coloured right or wrong, the
 * explanation, the reference and the knowledge point appear. Callers push changes through
 * updateSubQuestion for one row or refresh for all rows.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.view.common.TypefaceLoader;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per sub-question, each holding its own option list with a separate option adapter.
 */
public class UserAnswerSubQuestionAdapter extends BaseAdapter
{

    /**
     * One option adapter per sub-question, built once in buildItemAdapters and reused on every
     * bind of the same position.
     */
    private List<UserAnswerSubQuestionOptionAdapter> itemAdapters;
    /**
     * Its user answer is replaced in the constructor and read on every bind for the explanation
     * state and the sub-answers.
     */
    private Question question;
    private FragmentActivity activity;

    /**
     * The one listener given to every option list while the explanation is hidden.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private QuestionParam param;

    public UserAnswerSubQuestionAdapter(FragmentActivity fa, QuestionParam param, Question question,
                               AdapterView.OnItemClickListener listener)
    {
        this.activity = fa;
        this.question = question;
        this.param = param;

        itemClickListener = listener;
        // The cached user answer must be set before buildItemAdapters, which reads its
        // sub-answers.
        question.setUserAnswer(UserExerciseCache.getUserAnswer(question.getQuestionId()));

        buildItemAdapters();
    }

    @Override
    public int getCount()
    {
        // The row count follows the sub-question list, which must match itemAdapters in length
        // because getView indexes both by position.
        return question.getSubQuestions().size();
    }

    @Override
    public Object getItem(int position)
    {
        // Rows expose no item here; getView puts each row's sub-question on its option list's tag
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are plain positions, so they do not stay with a sub-question if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SubQuestionHolder holder;

        if(convertView == null)
        {
            holder = new SubQuestionHolder();
            // Views are looked up once and cached in the holder, so recycled rows skip
            // findViewById.
            convertView = View.inflate(activity, R.layout.list_item_sub_question, null);
            holder.typeView = (TextView)convertView.findViewById(R.id.tv_question_type);
            holder.bodyView = (TextView)convertView.findViewById(R.id.tv_question_body);
            holder.optionList = (ListView)convertView.findViewById(R.id.lv_question_option);
            holder.explainLayout = (LinearLayout)convertView.findViewById(R.id.ll_sub_quiz_exp);
            holder.answerLayout = (RelativeLayout)convertView.findViewById(R.id.rl_answer);
            holder.rightAnswerView = (TextView)convertView.findViewById(R.id.tv_right_answer_content);
            holder.userAnswerView = (TextView)convertView.findViewById(R.id.tv_user_answer_content);
            holder.explainView = (TextView)convertView.findViewById(R.id.tv_question_explain_content);
            holder.knowledgeTitleView = (TextView)convertView.findViewById(R.id.tv_question_knowledge_title);
            holder.knowledgeView = (TextView)convertView.findViewById(R.id.tv_question_knowledge_content);
            holder.dividerView = convertView.findViewById(R.id.view_line);
            holder.referenceLayout = (RelativeLayout)convertView.findViewById(R.id.rl_answer_for_reference);
            holder.referenceView = (TextView)convertView.findViewById(R.id.tv_answer_for_reference_content);
            holder.explainTitleView = (TextView)convertView.findViewById(R.id.tv_question_explain_title);
            holder.explainSection = (RelativeLayout)convertView.findViewById(R.id.rl_question_explain);
            holder.rightAnswerTitleView = (TextView)convertView.findViewById(R.id.tv_right_answer_title);
            holder.userAnswerTitleView = (TextView)convertView.findViewById(R.id.tv_user_answer_title);
            convertView.setTag(holder);
        }
        else
        {
            // The adapter has only the default single view type, so every recycled row carries a
            // SubQuestionHolder.
            holder = (SubQuestionHolder)convertView.getTag();
        }
        // While the explanation is hidden, options stay clickable; once it is shown, the list is
        // locked and its selector made transparent.
        if(!question.getUserAnswer().isShowExplanation())
        {
            holder.optionList.setOnItemClickListener(itemClickListener);
            holder.optionList.setEnabled(true);
        }
        else
        {
            holder.optionList.setOnItemClickListener(null);
            holder.optionList.setEnabled(false);
            holder.optionList.setSelector(R.color.transparent);
        }
        SubQuestion subQuestion = question.getSubQuestions().get(position);
        // Type and body are shown only for group questions; otherwise the options appear without a
        // heading.
        if(question.isGroup())
        {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.bodyView.setVisibility(View.VISIBLE);
            holder.typeView.setText(QuestionType.getTypeName(subQuestion.getType()));
            // The body goes through the typeName overload, which puts the type name in full-width
            // brackets before the body and turns on the image light box.
            HtmlLoader.load(holder.bodyView, 0, subQuestion.getBody(), activity, QuestionType.getTypeName(subQuestion.getType()));
        } else
        {
            holder.typeView.setVisibility(View.GONE);
            holder.bodyView.setVisibility(View.GONE);
        }
        // Reads the same flag as the click lock above, so within one bind, clickable options and a
        // hidden explanation go together.
        if(question.getUserAnswer().isShowExplanation())
        {
            holder.explainLayout.setVisibility(View.VISIBLE);
            // The user's sub-answers are indexed like the sub-questions, so both lists need the
            // same length.
            String userAnswer = question.getUserAnswer().getSubUserAnswers().get(position).getAnswer();
            // Exact string match; a null user answer never counts as right.
            boolean isRight = question.getSubQuestions().get(position).getAnswer().equals(userAnswer);
            // Whether the answer is right picks the theme's background for the answer block, and
            // the same result picks the user answer's text colour below.
            int answerBgResId = isRight ? com.nd.hy.android.hermes.assist.view.setup.ThemeManager.getThemeAttrResourceId(R.attr.answer_right_bg) : com.nd.hy.android.hermes.assist.view.setup.ThemeManager.getThemeAttrResourceId(R.attr.answer_wrong_bg);
            int answerFontColor = isRight ? com.nd.hy.android.hermes.assist.view.setup.ThemeManager.getThemeColor(R.attr.option_right) : com.nd.hy.android.hermes.assist.view.setup.ThemeManager.getThemeColor(R.attr.option_wrong);
            holder.answerLayout.setBackgroundResource(answerBgResId);
            // Type 25 hides the right and user answer block, and shows the reference and
            // explanation sections only when their text is non-empty.
            if(subQuestion.getType() == 25)
            {
                holder.answerLayout.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(subQuestion.getAnswer()))
                    holder.referenceLayout.setVisibility(View.VISIBLE);
                else
                    holder.referenceLayout.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(subQuestion.getExplanation()))
                    holder.explainSection.setVisibility(View.VISIBLE);
                else
                    holder.explainSection.setVisibility(View.GONE);
                // Type 25 takes the question_explain title and other types take
                // question_explanation_title; both branches set it because a recycled row may have
                // held the other type.
                holder.explainTitleView.setText(activity.getResources().getString(R.string.question_explain));
            } else
            {
                holder.explainTitleView.setText(activity.getResources().getString(R.string.question_explanation_title));
                holder.referenceLayout.setVisibility(View.GONE);
                // Other types always show the answer block and the explanation section, undoing
                // what a type 25 row may have hidden on a recycled view.
                holder.answerLayout.setVisibility(View.VISIBLE);
                holder.explainSection.setVisibility(View.VISIBLE);
            }
            // Both answer views use the typeface from TypefaceLoader.
            holder.rightAnswerView.setTypeface(TypefaceLoader.loadTimeTypeface(activity));
            holder.rightAnswerView.setText(question.getSubQuestions().get(position).getAnswer());
            holder.userAnswerView.setTypeface(TypefaceLoader.loadTimeTypeface(activity));
            // An empty answer shows a smaller placeholder in the loading colour, while a given
            // answer uses the larger right or wrong colour.
            if(TextUtils.isEmpty(userAnswer))
            {
                holder.userAnswerView.setTextSize(20F);
                holder.userAnswerView.setText(R.string.question_user_answer_none);
                holder.userAnswerView.setTextColor(com.nd.hy.android.hermes.assist.view.setup.ThemeManager.getThemeColor(R.attr.color_loading_content));
            } else
            {
                holder.userAnswerView.setTextSize(34F);
                holder.userAnswerView.setText(userAnswer);
                holder.userAnswerView.setTextColor(answerFontColor);
            }
            if(subQuestion.getType() == 25)
            {
                // For type 25, the reference and the explanation load as HTML even when empty,
                // since HtmlLoader turns a null text into an empty one.
                HtmlLoader.load(holder.referenceView, 0, subQuestion.getAnswer(), activity, true);
                HtmlLoader.load(holder.explainView, 0, subQuestion.getExplanation(), activity, true);
            } else
            if(TextUtils.isEmpty(subQuestion.getExplanation()))
            {
                // For other types, an empty explanation shows the question_explanation_none text
                // instead of HTML.
                holder.explainView.setText(R.string.question_explanation_none);
            } else
            {
                HtmlLoader.load(holder.explainView, 0, subQuestion.getExplanation(), activity, true);
            }
            // 如果知识点为空，则隐藏知识点
            if (TextUtils.isEmpty(question.getCatalogName()))
            {
                // The title stays INVISIBLE so it keeps its space, while the content collapses
                // with GONE.
                holder.knowledgeTitleView.setVisibility(View.INVISIBLE);
                holder.knowledgeView.setVisibility(View.GONE);
            }
            else
            {
                holder.knowledgeTitleView.setVisibility(View.VISIBLE);
                holder.knowledgeView.setVisibility(View.VISIBLE);
                HtmlLoader.load(holder.knowledgeView, 0, question.getCatalogName(), activity, true);
            }
        } else
        {
            // Without the explanation, only the options show, because the whole explanation block
            // is collapsed.
            holder.explainLayout.setVisibility(View.GONE);
        }
        // The last row draws no divider below it.
        if(getCount() == position + 1)
            holder.dividerView.setVisibility(View.GONE);
        else
            holder.dividerView.setVisibility(View.VISIBLE);

        // The position's own option adapter is attached on each bind, so a recycled row switches
        // to the right options.
        holder.optionList.setAdapter(itemAdapters.get(position));
        // The tag carries the sub-question, so code holding this ListView, such as the click
        // listener, can tell which sub-question it shows.
        holder.optionList.setTag(subQuestion);
        // Font sizes are reapplied on every bind so a changed font setting shows up after refresh.
        holder.typeView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_10));
        holder.bodyView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.explainView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.knowledgeTitleView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.knowledgeView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.referenceView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.explainTitleView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.rightAnswerTitleView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_12));
        holder.userAnswerTitleView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_12));
        return convertView;
    }

    private void buildItemAdapters()
    {
        // One option adapter per sub-question, in the same order; getView and updateSubQuestion
        // index into this list by position.
        itemAdapters = new ArrayList();
        for(int i = 0; i < question.getSubQuestions().size(); i++)
        {
            SubQuestion e = question.getSubQuestions().get(i);
            // Each option adapter gets its sub-question, the sub-answer at the same index and the
            // whole user answer. Fewer sub-answers than sub-questions throws
            // IndexOutOfBoundsException here.
            itemAdapters.add(new UserAnswerSubQuestionOptionAdapter(activity, e, question.getUserAnswer().getSubUserAnswers().get(i), question.getUserAnswer()));
        }

    }

    public void updateSubQuestion(int position, SubQuestion subQuestion)
    {
        // Negative positions are ignored.
        if(position >= 0)
        {
            // Only the option adapter takes the new sub-question; the row's body, answers and
            // explanation still come from question's own list. A position at or past the list size
            // throws.
            itemAdapters.get(position).setQuestion(subQuestion);
            ((BaseAdapter)itemAdapters.get(position)).notifyDataSetChanged();
        }
    }

    public void refresh()
    {
        // Option adapters are notified before this adapter, so rows rebinding afterwards see
        // current option state.
        if(itemAdapters != null && itemAdapters.size() > 0)
            for(int i = 0; i < itemAdapters.size(); i++)
                ((BaseAdapter)itemAdapters.get(i)).notifyDataSetChanged();
        // Rebinding every row reapplies the explanation state, colours and font sizes from the
        // current data.
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row, so getView finds them only once per inflated view.
     */
    public class SubQuestionHolder
    {

        private TextView typeView;
        private TextView bodyView;
        private ListView optionList;
        private LinearLayout explainLayout;
        private RelativeLayout answerLayout;
        private TextView rightAnswerView;
        private TextView userAnswerView;
        private TextView explainView;
        private TextView knowledgeTitleView;
        private TextView knowledgeView;
        private View dividerView;
        private RelativeLayout referenceLayout;
        private TextView referenceView;
        private TextView explainTitleView;
        private RelativeLayout explainSection;
        private TextView rightAnswerTitleView;
        private TextView userAnswerTitleView;
    }

}
