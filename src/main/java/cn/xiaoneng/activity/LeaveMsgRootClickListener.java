/*
 * Hides the soft keyboard when the form's background is tapped.
 */
package cn.xiaoneng.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap beside the fields hides the keyboard.
 */
class LeaveMsgRootClickListener implements OnClickListener{
	final LeaveMsgActivity activity;
	LeaveMsgRootClickListener(LeaveMsgActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		// The InputMethodManager is looked up on the first tap, then cached on the activity for
		// later taps.
		if (activity.inputMethodManager == null)
		{
			activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Uses the tapped view's window token; flag 0 passes no extra hide options.
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
