/*
 * Shows one toast at a time: each call cancels the previous toast if it is still reachable, shows
 * the new one and keeps a weak reference to it.
 */
package com.nd.hy.android.umengtool.update;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastHelper {

	// 仅在非并发情况下使用
	private static WeakReference<Toast> sLastToast;

	public static void show(Context context, int resId) {
		if (sLastToast != null) {
			Toast last = sLastToast.get();
			if (last != null) {
				last.cancel();
			}
		}
		Toast toast = Toast.makeText(context, resId, 2000);
		toast.show();
		// Weak so a finished toast can be collected; after that, the next call has nothing to
		// cancel.
		sLastToast = new WeakReference<Toast>(toast);
	}
}
