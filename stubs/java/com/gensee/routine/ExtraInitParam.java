package com.gensee.routine;

/**
 * Stand-in for the live SDK's ExtraInitParam (the SDK jar can't be had): settings handed to the
 * routine right after it is created (phone dial-in, recording on the server, the largest video
 * this client sends, file sharing limits).
 */
public class ExtraInitParam {
    private boolean enablePhoneSupport;
    private boolean autoRecordOnServer;
    private int videoMaxWidth;
    private int videoMaxHeight;
    private int videoMaxFps;
    private boolean videoAutoFps;
    private int fileshareMaxFileQuantity;
    private int fileshareMaxSizePerFile;

    public boolean isEnablePhoneSupport() {
        return enablePhoneSupport;
    }

    public void setEnablePhoneSupport(boolean enablePhoneSupport) {
        this.enablePhoneSupport = enablePhoneSupport;
    }

    public boolean isAutoRecordOnServer() {
        return autoRecordOnServer;
    }

    public void setAutoRecordOnServer(boolean autoRecordOnServer) {
        this.autoRecordOnServer = autoRecordOnServer;
    }

    public int getVideoMaxWidth() {
        return videoMaxWidth;
    }

    public void setVideoMaxWidth(int videoMaxWidth) {
        this.videoMaxWidth = videoMaxWidth;
    }

    public int getVideoMaxHeight() {
        return videoMaxHeight;
    }

    public void setVideoMaxHeight(int videoMaxHeight) {
        this.videoMaxHeight = videoMaxHeight;
    }

    public int getVideoMaxFps() {
        return videoMaxFps;
    }

    public void setVideoMaxFps(int videoMaxFps) {
        this.videoMaxFps = videoMaxFps;
    }

    public boolean isVideoAutoFps() {
        return videoAutoFps;
    }

    public void setVideoAutoFps(boolean videoAutoFps) {
        this.videoAutoFps = videoAutoFps;
    }

    public int getFileshareMaxFileQuantity() {
        return fileshareMaxFileQuantity;
    }

    public void setFileshareMaxFileQuantity(int fileshareMaxFileQuantity) {
        this.fileshareMaxFileQuantity = fileshareMaxFileQuantity;
    }

    public int getFileshareMaxSizePerFile() {
        return fileshareMaxSizePerFile;
    }

    public void setFileshareMaxSizePerFile(int fileshareMaxSizePerFile) {
        this.fileshareMaxSizePerFile = fileshareMaxSizePerFile;
    }
}
