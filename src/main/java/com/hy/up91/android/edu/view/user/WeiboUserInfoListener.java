/*
 * Parses the Weibo user-info response into the owning WeiboLoginListener's screenName field. It
 * shows a Toast when the name comes back blank while the login screen is open, and shows the SDK
 * error message when the request fails.
 */
package com.hy.up91.android.edu.view.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoListener implements RequestListener {
    final WeiboLoginListener owner;
    WeiboUserInfoListener(WeiboLoginListener owner) { this.owner = owner; }

    @Override
    public void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject userInfo = new JSONObject(response);
                // optString with a default of "" means a missing key yields an empty name, not
                // null.
                owner.screenName= userInfo.optString("screen_name","");
                // A whitespace-only name such as "  " also counts as missing after trim().
                if (owner.context instanceof AucLoginActivity && (owner.screenName == null || owner.screenName.trim().equals(""))) {
                    Toast.makeText(owner.context, "获取昵称失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Malformed JSON leaves screenName as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(owner.context, e.getMessage(), Toast.LENGTH_SHORT).show();

    }
}
