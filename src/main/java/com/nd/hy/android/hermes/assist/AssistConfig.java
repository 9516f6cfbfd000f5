/*
 * Holds app-wide settings in one shared instance: ids and keys set at startup through setters that
 * return the instance for chaining, and a clock offset that turns device time into server time.
 * Values live only in memory.
 */
package com.nd.hy.android.hermes.assist;

/**
 * 辅助模块配置: the app's keys and ids, set by the application at start, and the server clock.
 */
public class AssistConfig {

    /**
     * 用户已同意在移动网络下播放视频(本次运行内有效)
     */
    public static boolean mobileNetworkAllowed;

    /**
     * 用户已跳过下载网络提示(本次运行内有效)
     */
    public static boolean downloadPromptSkipped;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final AssistConfig INSTANCE = new AssistConfig();

    private boolean release;
    private String appKey;
    private int partnerId;
    private int channelId;
    private int specialId;
    private String projectId;
    private String chatSiteId;
    private String chatSettingId;
    private String messagePushMode;
    /**
     * Starts empty rather than null, unlike the other string fields, which stay null until set.
     */
    private String keySuffix = "";

    /**
     * Server time minus device time, in milliseconds.
     */
    private long serverTimeOffset;

    public static AssistConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 服务器当前时间(毫秒)
     */
    public long getServerTime() {
        // Adds the offset to the device clock. If the server reported 1,000,000 when the device
        // read 999,400, the offset is 600, and a later device reading of 1,005,000 gives
        // 1,005,600. Before any setServerTime call the offset is 0.
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * Takes a time the server reported; later getServerTime calls run on from it.
     */
    public void setServerTime(long serverTime) {
        // Stores only the difference, so server time keeps advancing with the device clock.
        serverTimeOffset = serverTime - System.currentTimeMillis();
    }

    public boolean isRelease() {
        return release;
    }

    public AssistConfig setRelease(boolean release) {
        this.release = release;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public AssistConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public AssistConfig setPartnerId(int partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public int getChannelId() {
        return channelId;
    }

    public AssistConfig setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public int getSpecialId() {
        return specialId;
    }

    public AssistConfig setSpecialId(int specialId) {
        this.specialId = specialId;
        return this;
    }

    public String getProjectId() {
        return projectId;
    }

    public AssistConfig setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public String getChatSiteId() {
        return chatSiteId;
    }

    public String getChatSettingId() {
        return chatSettingId;
    }

    /**
     * Sets both chat ids together; neither has a setter of its own.
     */
    public AssistConfig setChat(String chatSiteId, String chatSettingId) {
        this.chatSiteId = chatSiteId;
        this.chatSettingId = chatSettingId;
        return this;
    }

    /**
     * "off" turns the unread message notice off.
     */
    public String getMessagePushMode() {
        return messagePushMode;
    }

    public AssistConfig setMessagePushMode(String messagePushMode) {
        this.messagePushMode = messagePushMode;
        return this;
    }

    /**
     * Appended to per-user preference keys, so each project keeps its own.
     */
    public String getKeySuffix() {
        return keySuffix;
    }

    public AssistConfig setKeySuffix(String keySuffix) {
        this.keySuffix = keySuffix;
        return this;
    }
}
