/*
 * Extends ProgressBar so that each setProgress also builds a percentage label from the progress
 * and the maximum; every constructor also creates a white Paint.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VoteProgressBar extends ProgressBar {

	private String text;
	private Paint paint;

	public VoteProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	public VoteProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public VoteProgressBar(Context context) {
		super(context);
		initText();
	}

	@Override
	public synchronized void setProgress(int progress) {
		// The label is computed from the incoming value before the superclass stores it.
		setText(progress);
		super.setProgress(progress);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private void initText() {
		this.paint = new Paint();
		this.paint.setColor(Color.WHITE);
	}

	private void setText(int progress) {
		// For example, progress 50 of max 200 gives "25%", 1 of 3 truncates to "33%", and a max of
		// 0 or less gives "0%".
		int i = this.getMax() > 0 ? (int) ((progress * 1.0f / this.getMax()) * 100) : 0;
		this.text = String.valueOf(i) + "%";
	}
}
