/*
 * An image view that, after SimpleDraweeView draws its picture, fills the whole canvas with the
 * theme color from common_trans_black_40 as an overlay.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;

public class CustomSimpleDraweeView  extends SimpleDraweeView {

  private Context context;

  public CustomSimpleDraweeView(Context context) {
    super(context);
    this.context = context;
  }

  public CustomSimpleDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public CustomSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // drawColor blends source-over, so a translucent theme color tints the image rather than
    // replacing it.
    canvas.drawColor(ThemeManager.getThemeColor(R.attr.common_trans_black_40));
  }
}
