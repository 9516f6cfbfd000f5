/*
 * Handles the JSON reply of a QQ authorization. It stores the access token, expiry and openid on
 * the helper's qqAuth when all three are non-empty, then forwards the token to AucLoginActivity's
 * thirdPartyLogin when the helper's context is that activity.
 */
package com.hy.up91.android.edu.view.user;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class QqAuthListener extends QQAuthHelper.JsonListener {
    final QQAuthHelper helper;
    QqAuthListener(QQAuthHelper helper) {
        // JsonListener is an inner class of QQAuthHelper, so its constructor needs helper as the
        // enclosing instance.
        helper.super();
        this.helper = helper;
    }

    @Override
    protected void onComplete(JSONObject response) {
        try {
            // getString throws JSONException when a key is absent, which skips both the storing
            // and the login call below.
            String accessToken = response.getString("access_token");
            String expiresTime = response.getString("expires_in");
            String openId = response.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresTime) && !TextUtils.isEmpty(openId)) {
                helper.qqAuth.setAccessToken(accessToken, expiresTime);
                helper.qqAuth.setOpenId(openId);
            }
            // Runs whether or not the emptiness check above passed.
            if (helper.context instanceof AucLoginActivity) {
                ((AucLoginActivity) helper.context).thirdPartyLogin("qq", accessToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
