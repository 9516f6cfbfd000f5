/*
 * Binds the eleven views that RefreshQuestionTypeFragmentDialog marks with @InjectView to views
 * found in a layout source, and clears them again. inject must run after the dialog's layout
 * exists and before any dialog method reads those fields. reset undoes the binding so the dialog
 * no longer holds the view tree.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.ToggleButton;
import com.nd.up91.p137.R;
import com.up91.android.exercise.view.widget.CircleProgressView;

public class RefreshQuestionTypeFragmentDialog$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent from source. The result is cast to the field's declared type, so a layout
   * view of another class fails at the cast. The ids ending in has_answer_right feed the two
   * fields named for mastered questions.
   */
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.RefreshQuestionTypeFragmentDialog target, Object source) {
    target.tvRefreshQuestionTitle = (TextView) finder.findRequiredView(source, R.id.tv_brush_question_title, "field 'tvRefreshQuestionTitle'");
    target.tvRefreshQuestionCount = (TextView) finder.findRequiredView(source, R.id.tv_brush_question_count, "field 'tvRefreshQuestionCount'");
    target.tvHasAnswerQuestion = (TextView) finder.findRequiredView(source, R.id.tv_has_answer_count, "field 'tvHasAnswerQuestion'");
    target.tvHasMasterQuestion = (TextView) finder.findRequiredView(source, R.id.tv_has_answer_right_count, "field 'tvHasMasterQuestion'");
    target.cpvHasAnswerQuestion = (CircleProgressView) finder.findRequiredView(source, R.id.cpv_has_answer, "field 'cpvHasAnswerQuestion'");
    target.cpvHasMasterQuestion = (CircleProgressView) finder.findRequiredView(source, R.id.cpv_has_answer_right, "field 'cpvHasMasterQuestion'");
    target.rbHasNoAnswer = (RadioButton) finder.findRequiredView(source, R.id.rb_has_no_answer, "field 'rbHasNoAnswer'");
    target.rbHasAnswer = (RadioButton) finder.findRequiredView(source, R.id.rb_has_answer, "field 'rbHasAnswer'");
    target.btnBeginRefreshQuestion = (Button) finder.findRequiredView(source, R.id.btn_begin_refresh_question, "field 'btnBeginRefreshQuestion'");
    target.toggleButton = (ToggleButton) finder.findRequiredView(source, R.id.tb_question_type, "field 'toggleButton'");
    target.rgRefreshQuestion = (RadioGroup) finder.findRequiredView(source, R.id.rg_refresh_question, "field 'rgRefreshQuestion'");
  }

  /**
   * Sets every injected field to null. After this, no dialog code that reads these fields may run
   * until inject is called again.
   */
  public static void reset(com.hy.up91.android.edu.view.fragment.RefreshQuestionTypeFragmentDialog target) {
    target.tvRefreshQuestionTitle = null;
    target.tvRefreshQuestionCount = null;
    target.tvHasAnswerQuestion = null;
    target.tvHasMasterQuestion = null;
    target.cpvHasAnswerQuestion = null;
    target.cpvHasMasterQuestion = null;
    target.rbHasNoAnswer = null;
    target.rbHasAnswer = null;
    target.btnBeginRefreshQuestion = null;
    target.toggleButton = null;
    target.rgRefreshQuestion = null;
  }
}
