/*
 * LinearLayout subclass with only the two-argument inflation constructor and no behaviour of its
 * own.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CompletionOptionView extends LinearLayout {

	public CompletionOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
}
