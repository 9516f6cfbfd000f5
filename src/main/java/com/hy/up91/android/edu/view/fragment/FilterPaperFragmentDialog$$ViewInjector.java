/*
 * Binds the FilterPaperFragmentDialog view fields to the views of its layout and clears them
 * again. inject finds each of the seven views by id in source through the ButterKnife finder and
 * casts it to the field's type. reset sets the same seven fields to null.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.WheelView;
import com.nd.up91.app.R;

public class FilterPaperFragmentDialog$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is missing from
   * source, so every one of these ids must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final FilterPaperFragmentDialog target, Object source) {
    target.tvCancle = (TextView) finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvConfirm = (TextView) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.mRoot = (LinearLayout) finder.findRequiredView(source, R.id.ll_share_root, "field 'mRoot'");
    target.wvBank = (WheelView) finder.findRequiredView(source, R.id.wv_bank, "field 'wvBank'");
    target.wvYear = (WheelView) finder.findRequiredView(source, R.id.wv_year, "field 'wvYear'");
    target.wvArea = (WheelView) finder.findRequiredView(source, R.id.wv_area, "field 'wvArea'");
    target.wvStatus = (WheelView) finder.findRequiredView(source, R.id.wv_answer_status, "field 'wvStatus'");
  }

  public static void reset(FilterPaperFragmentDialog target) {
    target.tvCancle = null;
    target.tvConfirm = null;
    target.mRoot = null;
    target.wvBank = null;
    target.wvYear = null;
    target.wvArea = null;
    target.wvStatus = null;
  }
}
