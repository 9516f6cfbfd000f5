/*
 * Binds CropImageLoadingDialogFragment's message TextView from source by id and nulls it on reset;
 * findRequiredView fails if the id is missing.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p137.R;

public class CropImageLoadingDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CropImageLoadingDialogFragment target, Object source) {
    target.mStringValue = (TextView) finder.findRequiredView(source, R.id.stringValue, "field 'mStringValue'");
  }

  public static void reset(CropImageLoadingDialogFragment target) {
    target.mStringValue = null;
  }
}
