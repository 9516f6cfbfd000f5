/*
 * Web view client for the in-app browser that loads each clicked link in the same WebView and
 * returns true to mark it handled.
 */
package cn.xiaoneng.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class XNExplorerWebViewClient extends WebViewClient{
	final XNExplorerActivity activity;
	XNExplorerWebViewClient(XNExplorerActivity a)
	{
		activity=a;
	}
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}

}
