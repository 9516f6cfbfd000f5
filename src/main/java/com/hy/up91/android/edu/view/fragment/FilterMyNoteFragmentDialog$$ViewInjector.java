/*
 * Binds the FilterMyNoteFragmentDialog view fields to the views of its layout and clears them
 * again. inject finds each of the six views by id in source through the ButterKnife finder and
 * casts it to the field's type. reset sets the same six fields to null.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.WheelView;
import com.nd.up91.app.R;

public class FilterMyNoteFragmentDialog$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is not found in
   * source, so every one of these ids must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final FilterMyNoteFragmentDialog target, Object source) {
    target.tvCancle = (TextView) finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvConfirm = (TextView) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.mRoot = (LinearLayout) finder.findRequiredView(source, R.id.ll_share_root, "field 'mRoot'");
    target.wvFirstCatalogName = (WheelView) finder.findRequiredView(source, R.id.wv_first_catalog_name, "field 'wvFirstCatalogName'");
    target.wvSecondCatalogName = (WheelView) finder.findRequiredView(source, R.id.wv_second_catalog_name, "field 'wvSecondCatalogName'");
    target.wvNoteType = (WheelView) finder.findRequiredView(source, R.id.wv_note_type, "field 'wvNoteType'");
  }

  public static void reset(FilterMyNoteFragmentDialog target) {
    target.tvCancle = null;
    target.tvConfirm = null;
    target.mRoot = null;
    target.wvFirstCatalogName = null;
    target.wvSecondCatalogName = null;
    target.wvNoteType = null;
  }
}
