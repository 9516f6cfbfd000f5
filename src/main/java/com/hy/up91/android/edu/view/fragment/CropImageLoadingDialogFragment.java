/*
 * Non-cancelable loading dialog that shows one string resource, whose id mStringId is restored
 * under the key keyString.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p137.R;

/**
 * Description :  裁剪图片加载中对话框
 */
public class CropImageLoadingDialogFragment extends AssistDialogFragment {

  @Restore("keyString") private int mStringId;

  @InjectView(R.id.stringValue) TextView mStringValue;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.RegisterDialog);
  }

  @Override protected int getWindowAnimations() {
    return R.style.DialogAnimFade;
  }

  @Override protected int getLayoutId() {
    return R.layout.dialog_crop_image_loding;
  }

  @Override
  protected void onBaseCreate(Bundle savedInstanceState) {
    // Back presses and outside touches cannot close it, so whoever shows it must dismiss it.
    setCancelable(false);
    // mStringId must be a valid string resource id; 0 or an unknown id makes getString throw.
    mStringValue.setText(getResources().getString(mStringId));
  }
}
