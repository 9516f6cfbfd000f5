/*
 * Binds AdvertisementDialogFragment's close icon, banner and divider view by id from the given
 * source, and clears them again.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.AdView;

public class AdvertisementDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdvertisementDialogFragment target, Object source) {
    // findRequiredView fails with the field description in its message when the id is not found in
    // source.
    target.mIvAdClose = (ImageView) finder.findRequiredView(source, R.id.iv_ad_close, "field 'mIvAdClose'");
    target.vpBanner = (AdView) finder.findRequiredView(source, R.id.ad_bander, "field 'vpBanner'");
    target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  /**
   * Nulls the fields so the fragment keeps no references to a discarded view.
   */
  public static void reset(AdvertisementDialogFragment target) {
    target.mIvAdClose = null;
    target.vpBanner = null;
    target.mViewLine = null;
  }
}
