/*
 * Loads a Typeface from the time.otf asset on each call, with no caching here.
 */
package com.up91.android.exercise.view.common;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceLoader {

	public static Typeface loadTimeTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "time.otf");
	}
}
