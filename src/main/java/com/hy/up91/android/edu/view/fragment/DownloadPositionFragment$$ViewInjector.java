/*
 * Binds DownloadPositionFragment's cancel text, position list and root layout from source by id,
 * and nulls all three on reset.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class DownloadPositionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DownloadPositionFragment target, Object source) {
    target.tvCancle = (TextView) finder.findRequiredView(source, R.id.tv_download_position_cancle, "field 'tvCancle'");
    target.rvDownloadPosition = (RecyclerView) finder.findRequiredView(source, R.id.rv_download_position, "field 'rvDownloadPosition'");
    // The root is bound from ll_share_root, and findRequiredView fails if any of the ids is
    // absent.
    target.mRoot = (LinearLayout) finder.findRequiredView(source, R.id.ll_share_root, "field 'mRoot'");
  }

  /**
   * Clearing lets the fragment drop the views after its view is destroyed.
   */
  public static void reset(DownloadPositionFragment target) {
    target.tvCancle = null;
    target.rvDownloadPosition = null;
    target.mRoot = null;
  }
}
