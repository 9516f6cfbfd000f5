/*
 * Binds the six text views of the paper preparation dialog into that dialog's fields, and later
 * clears them. inject looks up each view by resource id through ButterKnife's finder and casts it
 * to TextView. reset nulls the same six fields so the dialog no longer holds views from a
 * destroyed layout.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.app.R;

public class PaperPrepareDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.PaperPrepareDialog target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field description goes into
    // the error message. A layout that lacks any of these ids therefore fails at injection rather
    // than later.
    view = finder.findRequiredView(source, R.id.tv_paper_name, "field 'tvPaperName'");
    target.tvPaperName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_subject_count, "field 'tvSubjectCount'");
    target.tvSubjectCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_all_score, "field 'tvAllScore'");
    target.tvAllScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_reference_time, "field 'tvReferenceTime'");
    target.tvReferenceTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_paper_type, "field 'tvPaperType'");
    target.tvPaperType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_begin_answer_question, "field 'tvBeginAnswerQuestion'");
    target.tvBeginAnswerQuestion = (TextView) view;
  }

  /**
   * reset must clear exactly the fields that inject set, so adding a view means changing both
   * methods.
   */
  public static void reset(com.hy.up91.android.edu.view.fragment.PaperPrepareDialog target) {
    target.tvPaperName = null;
    target.tvSubjectCount = null;
    target.tvAllScore = null;
    target.tvReferenceTime = null;
    target.tvPaperType = null;
    target.tvBeginAnswerQuestion = null;
  }
}
