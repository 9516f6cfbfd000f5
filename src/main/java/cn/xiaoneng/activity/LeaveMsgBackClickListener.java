/*
 * Back button of LeaveMsgActivity: it finishes the screen without going through the send path.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Leaves the leave-message screen without sending.
 */
class LeaveMsgBackClickListener implements OnClickListener{
	final LeaveMsgActivity activity;
	LeaveMsgBackClickListener(LeaveMsgActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
