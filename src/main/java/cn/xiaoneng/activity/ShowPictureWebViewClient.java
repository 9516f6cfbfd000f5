/*
 * Web view client for the picture viewer that loads each clicked link in the same WebView and
 * reports the URL as handled.
 */
package cn.xiaoneng.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShowPictureWebViewClient extends WebViewClient
{
	final ShowPictureActivity activity;
	ShowPictureWebViewClient(ShowPictureActivity a){
		activity=a;
	}
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url)
	{
		view.loadUrl(url);
		return true;
	}
}
