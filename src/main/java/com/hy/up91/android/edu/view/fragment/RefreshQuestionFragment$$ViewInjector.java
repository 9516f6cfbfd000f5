/*
 * Binds each annotated view field of RefreshQuestionFragment to its view from an inflated layout,
 * and clears those fields again. inject looks up every id through the ButterKnife Finder and casts
 * the result to the field's type. The Finder's findRequiredView throws if a view is absent. reset
 * nulls the same fields so the fragment keeps no references to a view hierarchy that has been torn
 * down. inject must run after the layout exists and before any code reads these fields.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.hy.up91.android.edu.view.customview.PorterDuffXfermodeView;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p137.R;

public class RefreshQuestionFragment$$ViewInjector {
  /**
   * source is whatever the Finder searches, such as a View or an Activity. The string passed with
   * each id only names the field in the error raised when that view is missing. Each cast throws
   * ClassCastException if the layout declares a different view class for that id.
   */
  public static void inject(ButterKnife.Finder finder, RefreshQuestionFragment target, Object source) {
    target.rlBackLayerContainer = (ViewGroup) finder.findRequiredView(source, R.id.rl_back_layer_container, "field 'rlBackLayerContainer'");
    target.srRefreshQuestionTree = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.sr_refresh_question_tree, "field 'srRefreshQuestionTree'");
    target.mRecyclerView = (ObservableRecyclerView) finder.findRequiredView(source, R.id.orv_refresh_question, "field 'mRecyclerView'");
    target.tvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvChangeText = (TextView) finder.findRequiredView(source, R.id.tv_change_text, "field 'tvChangeText'");
    target.pbLoading = (ProgressBarCircularIndeterminate) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.tvMasterRate = (TextView) finder.findRequiredView(source, R.id.tv_master_rate, "field 'tvMasterRate'");
    // The id tv_totoal_score is written exactly as in the layout resource. It must match that
    // resource name, not the field name.
    target.tvTotalScore = (TextView) finder.findRequiredView(source, R.id.tv_totoal_score, "field 'tvTotalScore'");
    target.porterDuffXfermodeView = (PorterDuffXfermodeView) finder.findRequiredView(source, R.id.porter_duff_xfermode_view, "field 'porterDuffXfermodeView'");
    target.rlHonor = (RelativeLayout) finder.findRequiredView(source, R.id.rl_refresh_question_honor, "field 'rlHonor'");
    target.flRefreshQuestionBack = (ViewGroup) finder.findRequiredView(source, R.id.fl_refresh_question_back, "field 'flRefreshQuestionBack'");
    // vHomeHeaderLine is declared as a plain View, so its lookup needs no cast.
    target.vHomeHeaderLine = finder.findRequiredView(source, R.id.v_home_header_line, "field 'vHomeHeaderLine'");
    target.mTvWrongCount = (TextView) finder.findRequiredView(source, R.id.tv_wrong_count, "field 'mTvWrongCount'");
    target.mTvCollectionCount = (TextView) finder.findRequiredView(source, R.id.tv_collection_count, "field 'mTvCollectionCount'");
    target.mTvNoteCount = (TextView) finder.findRequiredView(source, R.id.tv_note_count, "field 'mTvNoteCount'");
    target.mLlWrongQuestion = (LinearLayout) finder.findRequiredView(source, R.id.ll_wrong_question, "field 'mLlWrongQuestion'");
    target.mLlCollection = (LinearLayout) finder.findRequiredView(source, R.id.ll_collection, "field 'mLlCollection'");
    target.mLlNote = (LinearLayout) finder.findRequiredView(source, R.id.ll_note, "field 'mLlNote'");
    target.mRlPredictScore = (RelativeLayout) finder.findRequiredView(source, R.id.rl_predict_score, "field 'mRlPredictScore'");
    target.ivRefreshDefaultBg = (ImageView) finder.findRequiredView(source, R.id.iv_refresh_default_bg, "field 'ivRefreshDefaultBg'");
    target.mRlNetworkFail = (RelativeLayout) finder.findRequiredView(source, R.id.rl_network_fail, "field 'mRlNetworkFail'");
  }

  /**
   * Sets every field assigned by inject back to null, in the same order. Any field added to inject
   * needs a matching line here, or the fragment would keep holding the old view after its view is
   * gone.
   */
  public static void reset(RefreshQuestionFragment target) {
    target.rlBackLayerContainer = null;
    target.srRefreshQuestionTree = null;
    target.mRecyclerView = null;
    target.tvNoData = null;
    target.tvChangeText = null;
    target.pbLoading = null;
    target.tvMasterRate = null;
    target.tvTotalScore = null;
    target.porterDuffXfermodeView = null;
    target.rlHonor = null;
    target.flRefreshQuestionBack = null;
    target.vHomeHeaderLine = null;
    target.mTvWrongCount = null;
    target.mTvCollectionCount = null;
    target.mTvNoteCount = null;
    target.mLlWrongQuestion = null;
    target.mLlCollection = null;
    target.mLlNote = null;
    target.mRlPredictScore = null;
    target.ivRefreshDefaultBg = null;
    target.mRlNetworkFail = null;
  }
}
