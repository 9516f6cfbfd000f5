/*
 * GridView whose height is measured against a very large AT_MOST limit, so it grows to show every
 * row.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**
		 * 设置不滚动
		 */
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is used because a MeasureSpec keeps only 30 bits for the size,
		// next to 2 mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
