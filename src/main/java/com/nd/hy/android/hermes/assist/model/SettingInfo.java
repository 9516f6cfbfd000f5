/*
 * Serializable holder of four user settings: video playback on mobile networks, resource
 * downloads, keeping the screen on while studying, and study reminders. Each is a plain boolean
 * that its getter and setter read and write without checks; the field notes speak of 1 and 0, but
 * the fields hold only true or false.
 */
package com.nd.hy.android.hermes.assist.model;

import java.io.Serializable;

public class SettingInfo implements Serializable {
    /**
     * 视频可播放状态
     * <p/>
     * 1为在移动网络状态下允许观看视频
     * <p/>
     */
    private boolean isAllowSeeVideo;

    /**
     * 下载资源状态
     * <p/>
     * 1为允许下载 0不允许下载
     * <p/>
     */
    private boolean isAllowDownloadRes;

    /**
     * 亮屏学习状态
     * <p/>
     * 1为允许 0为禁止
     * <p/>
     */
    private boolean isScreenOn;

    /**
     * 学习提醒开关
     * <p/>
     * 0为关闭学习提醒
     * <p/>
     */
    private boolean isRemind;

    public boolean isAllowSeeVideo() {
        return isAllowSeeVideo;
    }

    /**
     * The accessor names drop the field's is prefix.
     */
    public void setAllowSeeVideo(boolean isAllowSeeVideo) {
        this.isAllowSeeVideo = isAllowSeeVideo;
    }

    public boolean isAllowDownloadRes() {
        return isAllowDownloadRes;
    }

    public void setAllowDownloadRes(boolean isAllowDownloadRes) {
        this.isAllowDownloadRes = isAllowDownloadRes;
    }

    public boolean isScreenOn() {
        return isScreenOn;
    }

    public void setScreenOn(boolean isScreenOn) {
        this.isScreenOn = isScreenOn;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

}
