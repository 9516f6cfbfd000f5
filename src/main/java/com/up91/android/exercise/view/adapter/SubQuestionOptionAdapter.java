/*
 * Renders the options of one sub-question as list rows, in two modes chosen by the ShowPolicy
 * callback. While the user is answering, each option's background shows only whether it is
 * selected. When results are shown, the user's answer is written into the selection list and an
 * icon marks each correct option. Selection and result lists are stored on the SubQuestion itself,
 * so they outlive the adapter. The constructor fills optionSelects from the user's checks, and
 * computeOptionResults fills optionResult the first time a row is bound in result mode. A
 * MyNoteExerciseActivity host suppresses the selected look in result mode.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.view.activity.MyNoteExerciseActivity;
import com.up91.android.exercise.view.exercise.ShowPolicy;

import java.util.ArrayList;
import java.util.List;

public class SubQuestionOptionAdapter extends BaseAdapter {

    private SubQuestion question;
    private UserAnswer.SubUserAnswer userAnswer;
    private ShowPolicy callback;
    /**
     * activity 为了区分 笔记批改模式所用
     */
    private FragmentActivity activity;

    public SubQuestionOptionAdapter(FragmentActivity activity,SubQuestion question, UserAnswer.SubUserAnswer userAnswer,
                                    ShowPolicy callback) {
        this.activity = activity;
        this.question = question;
        this.userAnswer = userAnswer;
        this.callback = callback;
        initOptionSelects(this.userAnswer);
    }

    @Override
    public int getCount() {
        // The row count follows the option list even for judgement types, whose row texts come
        // from fixed lists for positions 0 and 1.
        return question.getOptions().size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows are built straight from the question by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        if (convertView == null) {
            holder = new OptionViewHolder();
            convertView = View.inflate(activity, R.layout.list_item_sub_question_option, null);
            holder.indexView = (TextView) convertView.findViewById(R.id.tv_option_index);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_option_content);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.iv_exercise_right_answer);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        int resId = 0;
        // In answering mode each type family has its own normal and selected backgrounds; a type
        // that matches none keeps resId 0.
        if (!callback.isShowOptionResult()) {
            //设置选项背景
            if (question.getType() == 10) {// 单选题
                // A null selection list means nothing is marked yet, so the normal look is used.
                if (question.getOptionSelects()==null){
                    resId = ThemeManager.getThemeAttrResourceId(R.attr.option_single_normal);
                }else
                resId = question.getOptionSelects().get(position) ? ThemeManager.getThemeAttrResourceId(R.attr.option_single_select)
                        : ThemeManager.getThemeAttrResourceId(R.attr.option_single_normal);
            } else if (QuestionType.isMultiChoice(question.getType())) {// 多选题
                if (question.getOptionSelects()==null){
                    resId = ThemeManager.getThemeAttrResourceId(R.attr.option_multi_normal_bg);
                }else
                resId = question.getOptionSelects().get(position) ? ThemeManager.getThemeAttrResourceId(R.attr.option_multi_select_bg)
                        : ThemeManager.getThemeAttrResourceId(R.attr.option_multi_normal_bg);
            } else if (question.getType() == 30
                    || question.getType() == 25) {// 判断题（判断、简答判断）
                if (question.getOptionSelects()==null){
                    resId = ThemeManager.getThemeAttrResourceId(R.attr.option_judge_normal_bg);
                }else
                resId = question.getOptionSelects().get(position) ? ThemeManager.getThemeAttrResourceId(R.attr.option_judge_select_bg)
                        : ThemeManager.getThemeAttrResourceId(R.attr.option_judge_normal_bg);
            }
        } else {    // 设置选项结果背景
            if (question.getOptionResult() == null) {
                // Results are computed once and stored on the question; later rows reuse them.
                computeOptionResults(question, userAnswer);
            }
            AnswerState state = question.getOptionResult().get(position);
            // 设置对题目已经选中的答案
            final List<Boolean> optionSelects = question.getOptionSelects();
            String myAnswer = userAnswer.getAnswer();
            // The user's answer is written into the shared selection list as true entries, so the
            // result view shows the stored answer. Entries are only set to true here, never
            // cleared.
            if (optionSelects != null && optionSelects.size() > 0) {
                if (!TextUtils.isEmpty(myAnswer)) {
                    // 处理判断题
                    if (question.getType() == 30) {
                        int index = findJudgeAnswerIndex(myAnswer);
                        if (index >= 0 && index <= optionSelects.size() - 1) {
                            // Removing and then inserting at the same index replaces the entry
                            // without changing the list size.
                            optionSelects.remove(index);
                            optionSelects.add(index, true);
                        }
                    }
                    // 处理简答判断题
                    else if (question.getType() == 25) {
                        int index = findBriefJudgeIndex(myAnswer);
                        if (index >= 0 && index <= optionSelects.size() - 1) {
                            optionSelects.remove(index);
                            optionSelects.add(index, true);
                        }
                    }
                    // 处理选择题、不定项选择题
                    else {
                        // Each letter is one option: answer "AC" marks indices 0 and 2, as long as
                        // they fit in the list.
                        int length = myAnswer.length();
                        for (int i = 0; i < length; i++) {
                            int index = letterToIndex(myAnswer.charAt(i));
                            if (index <= optionSelects.size() - 1) {
                                optionSelects.remove(index);
                                optionSelects.add(index, true);
                            }
                        }
                    }
                }
                // In note correction mode no option shows the selected look; only the right-answer
                // icon remains.
                boolean isNote = false;
                if (activity != null && activity instanceof MyNoteExerciseActivity) {
                    isNote = true;
                }
                if (question.getType() == 10) {// 单选题
                    if (question.getOptionSelects().get(position) && !isNote) {
                        resId = ThemeManager.getThemeAttrResourceId(R.attr.option_single_select);
                    } else {
                        resId = ThemeManager.getThemeAttrResourceId(R.attr.option_single_normal);
                    }
                } else if (QuestionType.isMultiChoice(question.getType())) {// 多选题（不定项、多选）
                    if (question.getOptionSelects().get(position) && !isNote) {
                        resId = ThemeManager.getThemeAttrResourceId(R.attr.option_multi_select_bg);
                    } else {
                        resId = ThemeManager.getThemeAttrResourceId(R.attr.option_multi_normal_bg);
                    }
                } else if (question.getType() == 30
                        || question.getType() == 25) {// 判断题（判断、简答判断）
                    if (question.getOptionSelects().get(position) && !isNote) {
                        resId = ThemeManager.getThemeAttrResourceId(R.attr.option_judge_select_bg);
                    } else {
                        resId = ThemeManager.getThemeAttrResourceId(R.attr.option_judge_normal_bg);
                    }
                }
                // 设置正确结果是否可见
                if (state == AnswerState.RIGHT) {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.rightIcon.setVisibility(View.GONE);
                }
            }
            // 设置正确结果是否可见
            if (state == AnswerState.RIGHT) {
                // This runs whether or not a selection list exists, so the right-answer icon is
                // set even when nothing was selected.
                holder.rightIcon.setVisibility(View.VISIBLE);
            } else {
                holder.rightIcon.setVisibility(View.GONE);
            }
        }
        // resId stays 0 for types that no branch handles.
        holder.indexView.setBackgroundResource(resId);
        // Choice options get a letter label and HTML content. Judgement rows take fixed texts from
        // QuestionType lists for the first two positions.
        if (QuestionType.isChoice(question.getType())) {
            holder.indexView.setText(getOptionLabel(position));
            HtmlLoader.load(holder.contentView,0,question.getOptions().get(position),activity,false);
        } else if (question.getType() == 30 && position <= 1) {
            holder.contentView.setText(QuestionType.TRUE_OR_FALSE_OPTIONS.get(position));
        } else if (question.getType() == 25 && position <= 1) {
            holder.contentView.setText(QuestionType.OBJECTIVE_OPTIONS.get(position));
        }
        holder.contentView.setTextSize(FontThemeManager.getFontSize(activity, R.styleable.FontSize_font_size_16));
        return convertView;
    }

    /**
     * 根据索引获取选项标签（如：A, B, C, D）
     *
     * @return 选项标签
     */
    private String getOptionLabel(int index) {
        // Index 2 gives 'A' + 2 = 'C'.
        return String.valueOf((char) ('A' + index));
    }

    /**
     * 将判断题的答案转换成对应的索引
     *
     * @param answer 判断题的答案
     * @return answer在判断答案列表中的索引
     */
    private int findJudgeAnswerIndex(String answer) {
        // The current judgement answer list is tried first and then the older one; -1 means
        // neither list holds the answer.
        int index = QuestionType.judgeAnswerList.indexOf(answer);
        if (index < 0) {
            index = QuestionType.oldJudgeAnswerList.indexOf(answer);
        }
        return index;
    }

    /**
     * 将简答判断题的答案转换成对应的索引
     */
    private int findBriefJudgeIndex(String answer) {
        // Returns -1 when the answer is not in the list, which callers treat as no selection.
        int index = -1;
        index = QuestionType.judgeBriefAnswerList.indexOf(answer);
        return index;
    }

    /**
     * 将选项的字母标签转成对应的索引（如：A->0，B->1）
     *
     * @param aChar 选项的字母标签
     * @return index
     */
    private int letterToIndex(char aChar) {
        // For example, 'C' - 'A' gives 2.
        return aChar - 'A';
    }

    /**
     * 初始化每个选项的选择结果
     */
    private void initOptionSelects(UserAnswer.SubUserAnswer myAnswer) {
        // A null answer leaves checks empty, so every option starts unselected. The list is built
        // only when the question has none yet, so a stored list is kept as it is.
        List<Integer> checks = new ArrayList<>();
        if (myAnswer != null) {
            checks = myAnswer.getChecks();
        }
        // 初始化每个答案选项
        if (question.getOptionSelects() == null) {
            // Choice types get one entry per option, type 30 and non-objective types keep two, and
            // any other objective type gets none.
            int optionsCount = 2;
            if (QuestionType.isObjective(question.getType())) {
                if (QuestionType.isChoice(question.getType())) {  // 选择题
                    optionsCount = question.getOptions().size();
                } else if (question.getType() != 30) {   // 非判断题
                    optionsCount = 0;
                }
            }
            ArrayList<Boolean> optionSelects = new ArrayList<>();
            // Checks hold option indices: checks [0, 2] over four options give true, false, true,
            // false.
            for (int i = 0; i < optionsCount; i++) {
                // 具体是否选中是根据用户答案选项中是否包含数字 i
                optionSelects.add(checks.contains(i));
            }
            // 更新到内存中
            question.setOptionSelects(optionSelects);
        }
    }

    /**
     * 计算选项结果
     */
    private void computeOptionResults(SubQuestion question, UserAnswer.SubUserAnswer myAnswer) {
        // Rows start as NONE. RIGHT is set from the standard answer first, and then the user's
        // picks that are not right become WRONG, so a correct pick stays RIGHT.
        final int type = question.getType();
        String standardAnswer = question.getAnswer();
        String myChecks = myAnswer.getAnswer();
        // The count stays zero for objective types that are neither judgement nor choice.
        int count = 0;
        // Judgement and non-objective types always get two rows and choice types one row per
        // option.
        if (type == 30 || type == 25 || !QuestionType.isObjective(type)) { //判断 简答判断
            count = 2;
        } else if (QuestionType.isChoice(question.getType())) { //选择
            count = question.getOptions().size();
        }
        question.setOptionResult(new ArrayList<AnswerState>());
        for (int i = 0; i < count; i++) {
            question.getOptionResult().add(AnswerState.NONE);
        }

        // This tests the adapter's own question, which is the one getView passes in.
        if (!QuestionType.isObjective(this.question.getType())) {// 非客观题
            // 1、填空题、简答题
            question.getOptionResult().set(0, AnswerState.RIGHT);
            // 设置我的填空答案结果
            int index = 0;
            // For non-objective types the user's answer is looked up in the brief judgement list;
            // a miss gives -1 and no WRONG mark.
            try {
                index = findBriefJudgeIndex(myChecks);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // 设置我的选项结果，正确的优先级高，只有不是正确的选项才会被设置为错误
            if (!TextUtils.isEmpty(myChecks) && index >= 0 && index < question.getOptionResult().size()) {
                // Row 0 is already RIGHT, so an answer at index 0 stays right and only index 1 can
                // turn WRONG.
                if (question.getOptionResult().get(index) != AnswerState.RIGHT) {
                    question.getOptionResult().set(index, AnswerState.WRONG);
                }
            }
        } else {
            // 2.1、设置判断题标准答案
            if (type == 30) {
                // The row at the standard answer's index in the judgement lists gets RIGHT; an
                // answer found in neither list marks nothing.
                if (findJudgeAnswerIndex(standardAnswer) >= 0) {
                    question.getOptionResult().set(findJudgeAnswerIndex(standardAnswer), AnswerState.RIGHT);
                }
                // 设置我的判断题选项结果，正确的优先级高，只有不是正确的选项才会被设置为错误
                int index = findJudgeAnswerIndex(myChecks);
                if (index >= 0 && question.getOptionResult().get(index) != AnswerState.RIGHT) {
                    question.getOptionResult().set(index, AnswerState.WRONG);
                }
            }
            // 2.2、设置选择题答案结果
            else if (QuestionType.isChoice(question.getType())) {
                // 设置所有的正确选项
                for (int i = 0; i < standardAnswer.length(); i++) {
                    int index = -1;
                    // A standard answer of "BD" marks rows 1 and 3 RIGHT.
                    index = standardAnswer.charAt(i) - 'A';
                    question.getOptionResult().set(index, AnswerState.RIGHT);
                }
                // 设置所有的错误选项
                for (int i = 0; i < myChecks.length(); i++) {
                    // With standard "BD" and user "AB", row 0 becomes WRONG and row 1 stays RIGHT.
                    int index = myChecks.charAt(i) - 'A';
                    if (question.getOptionResult().get(index) != AnswerState.RIGHT) {
                        question.getOptionResult().set(index, AnswerState.WRONG);
                    }
                }
            }
        }
    }

    /**
     * The holder is kept in each row's tag so that reused rows skip findViewById.
     */
    public static class OptionViewHolder {
        private TextView indexView;
        private TextView contentView;
        ImageView rightIcon;
    }

}
