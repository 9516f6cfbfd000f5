/*
 * Web view client for the chat screen that loads each clicked link in the same WebView.
 */
package cn.xiaoneng.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChatWebViewClient extends WebViewClient
{
	final ChatActivity activity;
	ChatWebViewClient(ChatActivity a){
		activity=a;
	}
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url)
	{
		view.loadUrl(url);
		return true;
	}
}
