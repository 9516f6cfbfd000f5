/*
 * Receives the result of a Weibo SDK authorization. A valid session passes its token to
 * AucLoginActivity.thirdPartyLogin, and an invalid one, a cancel or an SDK error ends in a Toast.
 * The context must be the login activity for a login to start, and screenName is filled later by
 * WeiboUserInfoListener through this object.
 */
package com.hy.up91.android.edu.view.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiboLoginListener implements WeiboAuthListener {

    private final String TAG = WeiboLoginListener.class.getSimpleName();
    Context context;
    Oauth2AccessToken accessToken;
    private RequestListener userInfoListener = new WeiboUserInfoListener(this);
    /**
     * Written by WeiboUserInfoListener.onComplete.
     */
    String screenName;

    public WeiboLoginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle values) {
        // Builds the token from the values Bundle the SDK returns, and isSessionValid below
        // decides between the success and the failure path.
        accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            handleLoginSuccess(accessToken.getToken(), accessToken.getExpiresTime(), accessToken.getUid());
        }
        else
        {
            // 从这里获取授权码
            String code = values.getString("code");
            String message = "授权失败";
            // A non-empty code is appended to the failure message, so the user sees a two-line
            // Toast.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: "+ code;
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    private void handleLoginSuccess(String accesstoken, long expiresin, String uid) {
        Log.d(TAG, "expiresin=" + expiresin+ "   uid=" + uid);
        // Drops the login when the token or uid is empty or the expiry is zero or negative,
        // without any message to the user.
        if (TextUtils.isEmpty(accesstoken) || TextUtils.isEmpty(uid) || expiresin <= 0) {
            return;
        }
        // Only an AucLoginActivity context can start the server-side login; any other context ends
        // here silently.
        if (context instanceof AucLoginActivity){
            Log.d(TAG, "expiresin=" + expiresin+ "   uid=" + uid);
            ((AucLoginActivity)context).thirdPartyLogin("weibo", accesstoken);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Log.d(TAG, "login sina fialure WeiboException");
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

}
