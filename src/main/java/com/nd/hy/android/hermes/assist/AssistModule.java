package com.nd.hy.android.hermes.assist;

import com.nd.hy.android.hermes.assist.user.UserState;

/**
 * 辅助模块入口: holds the user state that the app hands in at start.
 */
public enum AssistModule {
    INSTANCE;

    private UserState userState;

    /**
     * Called once by the application before any assist page opens.
     */
    public void init(UserState userState) {
        this.userState = userState;
    }

    public UserState getUserState() {
        return userState;
    }

    /**
     * 未登录(游客)状态
     */
    public boolean isNoneRegisterState() {
        return !userState.isUserLogin();
    }
}
