/*
 * Back button handler for the in-app browser that steps the activity's WebView back one page in
 * its history.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

class XNExplorerBackClickListener implements OnClickListener{
	final XNExplorerActivity activity;
	XNExplorerBackClickListener(XNExplorerActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.webView.goBack();
	}

}
