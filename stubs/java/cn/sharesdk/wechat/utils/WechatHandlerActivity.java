package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's WeChat callback activity (the sharing SDK can't be had). WeChat starts
 * the app's wxapi.WXEntryActivity with a command in the intent (WeChat's own extras:
 * _wxapi_command_type 3 asks the app for a message, 4 shows one of the app's messages, with the
 * message in _wxobject_title, _wxobject_description and _wxappextendobject_extInfo); the activity
 * hands it to the matching method and closes.
 */
public class WechatHandlerActivity extends Activity {

    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = intent.getStringExtra("_wxobject_title");
        message.description = intent.getStringExtra("_wxobject_description");
        if (intent.hasExtra("_wxappextendobject_extInfo")) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
            message.mediaObject = object;
        }
        int command = intent.getIntExtra("_wxapi_command_type", 0);
        if (command == COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(message);
        } else if (command == COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(message);
        }
    }

    /**
     * WeChat asks the app for a message to send.
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /**
     * WeChat opened one of the app's messages.
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
