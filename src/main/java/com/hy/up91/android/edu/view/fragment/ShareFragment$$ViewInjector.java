/*
 * Binds the cancel text, share grid and root layout of ShareFragment to views found in source,
 * failing through findRequiredView if an id is missing. reset nulls all three fields.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class ShareFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.fragment.ShareFragment target, Object source) {
    target.tvCancle = (TextView) finder.findRequiredView(source, R.id.tv_recommend_share_cancle, "field 'tvCancle'");
    target.gvRecommendShare = (GridView) finder.findRequiredView(source, R.id.gv_recommend_share, "field 'gvRecommendShare'");
    target.mRoot = (LinearLayout) finder.findRequiredView(source, R.id.ll_share_root, "field 'mRoot'");
  }

  public static void reset(com.hy.up91.android.edu.view.fragment.ShareFragment target) {
    target.tvCancle = null;
    target.gvRecommendShare = null;
    target.mRoot = null;
  }
}
