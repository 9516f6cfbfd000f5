/*
 * A callback with no arguments, called to make the jump to Weixin.
 */
package com.hy.up91.android.edu.view.listener;

/**
 * 跳转到微信关注公众号
 */
public interface JumpToWeixinCallback {

    void onJumpToWeixin();
}
