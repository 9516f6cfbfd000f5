/*
 * Close button handler that finishes the in-app browser activity, whatever page is shown.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class XNExplorerCloseClickListener implements OnClickListener{
	final XNExplorerActivity activity;
	XNExplorerCloseClickListener(XNExplorerActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
