/*
 * Renders one option row of a sub-question, reusing rows through an OptionHolder. The look depends
 * on whether the user answer shows its explanation. Hidden, the label background reflects only
 * whether the option is selected. Shown, per-option results are computed lazily through
 * computeOptionResults, the background still follows the selection, and options whose result is
 * RIGHT get the marker icon. The option text comes from HTML for choice types or from fixed
 * QuestionType lists for types 30 and 25.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.util.html.HtmlLoader;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;

/**
 * 小题使用的
 */
public class UserAnswerSubQuestionOptionAdapter extends BaseOptionAdapter {

    public UserAnswerSubQuestionOptionAdapter(FragmentActivity activity,
            SubQuestion question, UserAnswer.SubUserAnswer answer, UserAnswer userAnswer) {
        super(activity, question, answer, userAnswer);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionHolder holder;
        if (convertView == null) {
            holder = new OptionHolder();
            convertView = View.inflate(activity,
                    R.layout.list_item_sub_question_option, null);
            holder.labelView = (TextView) convertView
                    .findViewById(R.id.tv_option_index);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_option_content);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_exercise_right_answer);
            convertView.setTag(holder);
        } else {
            holder = (OptionHolder) convertView.getTag();
        }
        // Stays 0 for any type outside 10, the multi-choice types, 30 and 25;
        // setBackgroundResource(0) then removes the label background.
        int labelBg = 0;

        // 答案没有显示状态, 按是否选中设置背景
        if (!userAnswer.isShowExplanation()) {
            // Each type family has its own pair of theme attributes; with no selections recorded
            // yet, the normal attribute is used for every option.
            if (question.getType() == 10) {
                if (question.getOptionSelects() == null) {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_single_normal);
                } else if (question.getOptionSelects().get(position)) {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_single_select);
                } else {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_single_normal);
                }
            } else if (QuestionType.isMultiChoice(question.getType())) {
                if (question.getOptionSelects() == null) {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_multi_normal_bg);
                } else if (question.getOptionSelects().get(position)) {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_multi_select_bg);
                } else {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_multi_normal_bg);
                }
            } else if (question.getType() == 30
                    || question.getType() == 25) {
                if (question.getOptionSelects() == null) {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_judge_normal_bg);
                } else if (question.getOptionSelects().get(position)) {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_judge_select_bg);
                } else {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_judge_normal_bg);
                }
            }
        // 答案状态是显示出来的,正确答案显示标记图标
        } else {
            // Results are computed once and cached on the question, so later rows and rebinds
            // reuse the same list.
            if (question.getOptionResult() == null) {
                computeOptionResults(question, answer);
            }
            AnswerState result = question.getOptionResult().get(position);
            // In this mode the background still follows the user's selection; correctness is shown
            // only by the icon below.
            if (question.getType() == 10) {
                if (question.getOptionSelects().get(position)) {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_single_select);
                } else {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_single_normal);
                }
            } else if (QuestionType.isMultiChoice(question.getType())) {
                if (question.getOptionSelects().get(position)) {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_multi_select_bg);
                } else {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_multi_normal_bg);
                }
            } else if (question.getType() == 30
                    || question.getType() == 25) {
                if (question.getOptionSelects().get(position)) {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_judge_select_bg);
                } else {
                    labelBg = ThemeManager
                            .getThemeAttrResourceId(R.attr.option_judge_normal_bg);
                }
            }

            // Only RIGHT shows the icon; the icon is hidden for every other state, whether the
            // option was selected or not.
            if (result == AnswerState.RIGHT) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        }

        holder.labelView.setBackgroundResource(labelBg);
        // Type 30 is excluded here so it reaches its own branch; type 25 reaches OBJECTIVE_OPTIONS
        // only when isChoice rejects it.
        if (QuestionType.isChoice(question.getType())
                && question.getType() != 30) {
            // Labels come from letterOf by position, and the option text is rendered as HTML
            // through HtmlLoader.
            holder.labelView.setText(letterOf(position));
            HtmlLoader.load(holder.contentView, 0,
                    question.getOptions().get(position), activity,
                    false);
        } else if (question.getType() == 30 && position <= 1) {
            holder.contentView.setText(QuestionType.TRUE_OR_FALSE_OPTIONS
                    .get(position));
        } else if (question.getType() == 25 && position <= 1) {
            holder.contentView.setText(QuestionType.OBJECTIVE_OPTIONS.get(position));
        }
        // The size is read from FontThemeManager on every bind, so a font-size change appears as
        // rows are redrawn.
        holder.contentView.setTextSize(FontThemeManager.getFontSize(activity,
            R.styleable.FontSize_font_size_16));
        return convertView;

    }
}
