/*
 * Shows each sub-question of a single question as a list row, with its own nested option list and,
 * when the show policy asks for explanations, a panel with the correct answer, the user's answer,
 * the explanation and the catalog name. The constructor first copies the cached user answer into
 * the question and then builds one option adapter per sub-question. That order matters, because
 * building the adapters reads the per-sub-question user answers by index. getView reuses those
 * prebuilt option adapters for each position, and refresh or refreshSubItem notify them when
 * answers change. The lists of sub-questions and sub-answers are expected to line up index by
 * index.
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
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.view.common.TypefaceLoader;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合题小题适配器
 */
public class SubQuestionAdapter extends BaseAdapter {

    private FragmentActivity activity;

    private Question question;

    /**
     * Holds one option adapter per sub-question at the same index. They are created once in
     * initItemAdapters and reused on every bind, so refreshSubItem(i) notifies the very adapter
     * that row i is showing.
     */
    private List<SubQuestionOptionAdapter> itemAdapters;

    private QuestionParam param;

    private AdapterView.OnItemClickListener itemClickListener;

    public SubQuestionAdapter(FragmentActivity activity, QuestionParam param,
                              Question question, AdapterView.OnItemClickListener listener) {
        this.activity = activity;
        this.question = question;
        this.param = param;
        this.itemClickListener = listener;
        // Must come before initItemAdapters, which reads getUserAnswer().getSubUserAnswers() for
        // each sub-question index.
        this.question.setUserAnswer(UserExerciseCache.getUserAnswer(this.question.getQuestionId()));
        initItemAdapters();
    }

    @Override
    public int getCount() {
        return question.getSubQuestions().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read their data from the question by position, so no item object is handed out.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SubQuestionHolder holder = null;

        // Views and click wiring are set up only when a row is first inflated; recycled rows keep
        // the listener choice made at that time.
        if (convertView == null) {
            holder = new SubQuestionHolder();
            convertView = View.inflate(activity, R.layout.list_item_sub_question, null);
            holder.typeText = (TextView)convertView.findViewById(R.id.tv_question_type);
            holder.bodyText = (TextView)convertView.findViewById(R.id.tv_question_body);
            holder.optionList = (ListView)convertView.findViewById(R.id.lv_question_option);
            holder.explainContainer = (LinearLayout)convertView.findViewById(R.id.ll_sub_quiz_exp);
            holder.answerLayout = (RelativeLayout)convertView.findViewById(R.id.rl_answer);
            holder.rightAnswerText = (TextView)convertView.findViewById(R.id.tv_right_answer_content);
            holder.userAnswerText = (TextView)convertView.findViewById(R.id.tv_user_answer_content);
            holder.explainText = (TextView)convertView.findViewById(R.id.tv_question_explain_content);
            holder.knowledgeTitleText = (TextView)convertView.findViewById(R.id.tv_question_knowledge_title);
            holder.knowledgeText = (TextView)convertView.findViewById(R.id.tv_question_knowledge_content);
            holder.dividerView = convertView.findViewById(R.id.view_line);

            holder.referenceLayout = (RelativeLayout)convertView.findViewById(R.id.rl_answer_for_reference);
            holder.referenceText = (TextView)convertView.findViewById(R.id.tv_answer_for_reference_content);
            holder.explainTitleText =
                    (TextView)convertView.findViewById(R.id.tv_question_explain_title);
            holder.explainBlock = (RelativeLayout)convertView.findViewById(R.id.rl_question_explain);
            holder.rightAnswerTitle = (TextView)convertView.findViewById(R.id.tv_right_answer_title);
            holder.userAnswerTitle = (TextView)convertView.findViewById(R.id.tv_user_answer_title);

            // In answering mode option clicks go to the supplied listener. In explanation mode
            // clicks are removed, the list is disabled and the selector is made transparent so no
            // press highlight appears.
            if (!param.getShowPolicy().isShowExplanation()) {
                holder.optionList.setOnItemClickListener(itemClickListener);
            } else {
                holder.optionList.setOnItemClickListener(null);
                holder.optionList.setEnabled(false);
                holder.optionList.setSelector(R.color.transparent);
            }
            convertView.setTag(holder);
        } else {
            holder = (SubQuestionHolder) convertView.getTag();
        }

        SubQuestion quiz = question.getSubQuestions().get(position);

        // The type label and HTML body are shown only for group questions; for any other question
        // both are hidden.
        if (question.isGroup()) {
            holder.typeText.setVisibility(View.VISIBLE);
            holder.bodyText.setVisibility(View.VISIBLE);
            holder.typeText.setText(QuestionType.getTypeName(quiz.getType()));
            HtmlLoader.load(holder.bodyText, 0,
                    quiz.getBody(), activity, QuestionType.getTypeName(quiz.getType()));
        } else {
            holder.typeText.setVisibility(View.GONE);
            holder.bodyText.setVisibility(View.GONE);
        }

        if (param.getShowPolicy().isShowExplanation()) {
            holder.explainContainer.setVisibility(View.VISIBLE);
            // Only a result of exactly 1 counts as correct; any other value uses the wrong-answer
            // background and color.
            boolean isTrue = question.getUserAnswer().getSubUserAnswers().get(position).getResult() == 1;
            int userAnswerBg = isTrue ?
                    ThemeManager.getThemeAttrResourceId(R.attr.answer_right_bg) :
                    ThemeManager.getThemeAttrResourceId(R.attr.answer_wrong_bg);
            int answerColor =
                    isTrue ? ThemeManager.getThemeColor(R.attr.option_right) : ThemeManager.getThemeColor(R.attr.option_wrong);

            // Type 25 hides the answer row and any other type shows it. The visibility is set
            // again below, and the background is applied even when the row is hidden.
            if (quiz.getType() == 25) {
                holder.answerLayout.setVisibility(View.GONE);
            } else {
                holder.answerLayout.setVisibility(View.VISIBLE);
            }
            holder.answerLayout.setBackgroundResource(userAnswerBg);

            // For type 25 the reference-answer and explanation blocks appear only when their text
            // is non-empty. Every other type always shows the answer row and explanation block,
            // hides the reference block and uses a different explanation title.
            if (quiz.getType() == 25) {
                holder.answerLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(quiz.getAnswer())) {
                    holder.referenceLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.referenceLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(quiz.getExplanation())) {
                    holder.explainBlock.setVisibility(View.VISIBLE);
                } else {
                    holder.explainBlock.setVisibility(View.GONE);
                }
                holder.explainTitleText.setText(activity.getResources().getString(R.string.question_explain));
            } else {
                holder.explainTitleText.setText(
                        activity.getResources().getString(R.string.question_explanation_title));
                holder.referenceLayout.setVisibility(View.GONE);
                holder.answerLayout.setVisibility(View.VISIBLE);
                holder.explainBlock.setVisibility(View.VISIBLE);
            }

            holder.rightAnswerText.setTypeface(TypefaceLoader.loadTimeTypeface(activity));
            holder.rightAnswerText.setText(question.getSubQuestions().get(position).getAnswer());
            holder.userAnswerText.setTypeface(TypefaceLoader.loadTimeTypeface(activity));
            String userAnswer = question.getUserAnswer().getSubUserAnswers().get(position).getAnswer();
            // TextUtils.isEmpty is true for both null and "", so either case shows the no-answer
            // placeholder at size 20 in the loading color. A real answer is shown at size 34 in
            // the right or wrong color.
            if (TextUtils.isEmpty(userAnswer)) {
                holder.userAnswerText.setTextSize(20);
                holder.userAnswerText.setText(R.string.question_user_answer_none);
                holder.userAnswerText.setTextColor(ThemeManager.getThemeColor(R.attr.color_loading_content));
            } else {
                holder.userAnswerText.setTextSize(34);
                holder.userAnswerText.setText(userAnswer);
                holder.userAnswerText.setTextColor(answerColor);
            }

            // Type 25 loads the reference and explanation HTML unconditionally, since their blocks
            // were already hidden when empty; other types fall back to a no-explanation string.
            if (quiz.getType() == 25) {
                HtmlLoader.load(holder.referenceText, 0,
                        quiz.getAnswer(), activity, true);
                HtmlLoader.load(holder.explainText, 0,
                        quiz.getExplanation(), activity, true);
            } else {
                if (TextUtils.isEmpty(quiz.getExplanation())) {
                    holder.explainText.setText(R.string.question_explanation_none);
                } else {
                    HtmlLoader.load(holder.explainText, 0, quiz.getExplanation(), activity, true);
                }
            }

            // INVISIBLE keeps the title's space in the layout while the content collapses with
            // GONE.
            if (TextUtils.isEmpty(question.getCatalogName())) {
                holder.knowledgeTitleText.setVisibility(View.INVISIBLE);
                holder.knowledgeText.setVisibility(View.GONE);
            } else {
                holder.knowledgeTitleText.setVisibility(View.VISIBLE);
                holder.knowledgeText.setVisibility(View.VISIBLE);
                HtmlLoader.load(holder.knowledgeText, 0, question.getCatalogName(), activity, true);
            }
        } else {
            holder.explainContainer.setVisibility(View.GONE);
        }

        // The divider is hidden only under the last row; with 3 sub-questions, position 2 gives 3
        // == 2 + 1, so its divider is hidden.
        if (getCount() == position + 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // The tag puts the SubQuestion on the AdapterView that an option-click callback receives,
        // so a click can be tied to its sub-question.
        holder.optionList.setAdapter(itemAdapters.get(position));
        holder.optionList.setTag(quiz);

        // Font sizes are applied again on every bind, so a change to the font theme shows once the
        // list rebinds.
        holder.typeText.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_10));
        holder.bodyText.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.explainText.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.knowledgeTitleText.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.knowledgeText.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.referenceText.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.explainTitleText.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.rightAnswerTitle.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_12));
        holder.userAnswerTitle.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_12));
        return convertView;
    }

    /**
     * Index i of the sub-user-answer list must exist for each sub-question; a shorter list throws
     * IndexOutOfBoundsException during construction.
     */
    private void initItemAdapters() {
        itemAdapters = new ArrayList<SubQuestionOptionAdapter>();
        for (int i = 0; i < question.getSubQuestions().size(); i++) {
            SubQuestion item = question.getSubQuestions().get(i);
            SubQuestionOptionAdapter adapter =
                    new SubQuestionOptionAdapter(activity, item,
                            question.getUserAnswer().getSubUserAnswers().get(i),
                            param.getShowPolicy());
            itemAdapters.add(adapter);
        }
    }

    /**
     * A negative index is ignored, while an index at or past the adapter count still throws from
     * List.get.
     */
    public void refreshSubItem(int index) {
        if (index >= 0) {
            itemAdapters.get(index).notifyDataSetChanged();
        }
    }

    /**
     * Notifies each nested option adapter first and then this list, so both option contents and
     * row panels are redrawn.
     */
    public void refresh() {
        if (itemAdapters != null && itemAdapters.size() > 0) {
            for (int i = 0; i < itemAdapters.size(); i++) {
                itemAdapters.get(i).notifyDataSetChanged();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Cached in each row view's tag so recycled rows skip repeated findViewById lookups.
     */
    public class SubQuestionHolder {
        private TextView typeText;
        private TextView bodyText;
        private ListView optionList;
        private LinearLayout explainContainer;
        private RelativeLayout answerLayout;
        private TextView rightAnswerText;
        private TextView userAnswerText;
        private TextView explainText;
        private TextView knowledgeTitleText;
        private TextView knowledgeText;
        private View dividerView;

        private RelativeLayout referenceLayout;
        private TextView referenceText;
        private TextView explainTitleText;
        private RelativeLayout explainBlock;
        private TextView rightAnswerTitle;
        private TextView userAnswerTitle;
    }


}
