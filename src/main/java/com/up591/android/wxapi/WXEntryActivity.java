/*
 * Handles requests that WeChat sends through the ShareSDK handler activity. A get-message request
 * starts this app's launcher activity, and a show-message request that carries an app-extend
 * object shows its extInfo text in a toast.
 */
package com.up591.android.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity{
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}
	
	
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Messages that are null, have no media object, or carry another media type are ignored
		// silently.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject extendObject = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, extendObject.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
