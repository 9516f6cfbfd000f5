/*
 * The parsed reply of an ad request, carrying a status code, a message and the ads, all read-only
 * through getters.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 盛米广告请求的结果; code 0 is success.
 */
public class SnmiAdResult implements Serializable {

    private int code;
    private String message;
    private List<SnmiAd> ads;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<SnmiAd> getAds() {
        return ads;
    }
}
