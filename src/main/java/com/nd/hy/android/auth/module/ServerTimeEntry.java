/*
 * Server time response whose Now value is kept as raw text; EncryptUtil.convertData extracts the
 * millisecond part.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务器时间的实体类
 */
public class ServerTimeEntry {

    @JsonProperty("Now")
    private String time;

    public String getTime() {
        return time;
    }

}
