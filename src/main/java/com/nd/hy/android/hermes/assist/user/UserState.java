package com.nd.hy.android.hermes.assist.user;

import android.content.Context;

/**
 * 用户状态: what the assist pages need to know about the signed-in user, and the user pages they
 * open. The app supplies it through {@link com.nd.hy.android.hermes.assist.AssistModule#init}.
 */
public interface UserState {

    boolean isUserLogin();

    String getUserAccessToken();

    int getCurrentCourseId();

    long getUserId();

    String getLastUserAccount();

    /**
     * isInner tells the register page that it was opened from inside the app.
     */
    void openRegister(boolean isInner);

    void openLogin();

    void openSetting();

    /**
     * Opens the guide page and closes the others; context must be an activity.
     */
    void openGuide(Context context);

    String getSmAppId();

    String getSmAppKey();

    String getSmBannerLid();

    String getAdAppId();

    String getYzadAppId();

    String getWechatAppId();

    /**
     * Checks the user's access token with the server; false when it is no longer valid.
     */
    boolean checkAuth();
}
