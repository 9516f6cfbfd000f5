/*
 * Fills the view fields of OffLineCourseFragment from its inflated layout and clears them again.
 * inject looks up each field by its layout id through the ButterKnife Finder, casts the view to
 * the field's type and stores it on the target. reset sets the same nine fields back to null.
 * inject must run before the fragment touches any of these fields, and reset undoes it once the
 * views go away.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class OffLineCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.OffLineCourseFragment target, Object source) {
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // source, so a layout without any of these ids stops injection instead of leaving a null
    // field.
    target.btBack = (ImageView) finder.findRequiredView(source, R.id.btn_back, "field 'btBack'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_header_title, "field 'tvTitle'");
    target.mRvCourse = (RecyclerView) finder.findRequiredView(source, R.id.rv_course, "field 'mRvCourse'");
    target.mRlNoData = (RelativeLayout) finder.findRequiredView(source, R.id.rl_network_connet_fail, "field 'mRlNoData'");
    target.mIvNoDataIcon = (ImageView) finder.findRequiredView(source, R.id.iv_network_connet_fail, "field 'mIvNoDataIcon'");
    target.mTvNoData = (TextView) finder.findRequiredView(source, R.id.tv_load_fail, "field 'mTvNoData'");
    target.mTvNoDataTip = (TextView) finder.findRequiredView(source, R.id.tv_load_fail_retry, "field 'mTvNoDataTip'");
    target.mPbStorage = (ProgressBar) finder.findRequiredView(source, R.id.pb_storage, "field 'mPbStorage'");
    target.mTvStorageInfo = (TextView) finder.findRequiredView(source, R.id.tv_storage_info, "field 'mTvStorageInfo'");
  }

  public static void reset(com.hy.up91.android.edu.view.fragment.OffLineCourseFragment target) {
    target.btBack = null;
    target.tvTitle = null;
    target.mRvCourse = null;
    target.mRlNoData = null;
    target.mIvNoDataIcon = null;
    target.mTvNoData = null;
    target.mTvNoDataTip = null;
    target.mPbStorage = null;
    target.mTvStorageInfo = null;
  }
}
