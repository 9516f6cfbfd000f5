/*
 * Forward button handler for the in-app browser that steps the WebView forward one page in its
 * history.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class XNExplorerForwardClickListener implements OnClickListener{
	final XNExplorerActivity activity;
	XNExplorerForwardClickListener(XNExplorerActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.webView.goForward();
	}

}
