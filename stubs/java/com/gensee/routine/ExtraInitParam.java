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

    public boolean isAutoRecordOnServer() {
        return autoRecordOnServer;
    }

    public int getVideoMaxWidth() {
        return videoMaxWidth;
    }

    public int getVideoMaxHeight() {
        return videoMaxHeight;
    }

    public int getVideoMaxFps() {
        return videoMaxFps;
    }

    public boolean isVideoAutoFps() {
        return videoAutoFps;
    }

    public int getFileshareMaxFileQuantity() {
        return fileshareMaxFileQuantity;
    }

    public int getFileshareMaxSizePerFile() {
        return fileshareMaxSizePerFile;
    }
}
