/*
 * ActiveAndroid table row describing the client app: client id, name, version, version code and
 * package. Each column also has a one- or two-letter JSON key, so a serialized instance uses those
 * short keys instead of the field names.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Desc: 应用相关信息实体
 * <p>
 */
@Table(name = "VideoAppMessage")
public class AppMessage extends Model implements Serializable {

    @Column(name = "clientId")
    @JsonProperty("c")
    public String clientId; // 客户端的唯一的标识

    @Column(name = "appName")
    @JsonProperty("n")
    public String appName;

    @Column(name = "version")
    @JsonProperty("v")
    public String version;

    @Column(name = "versionCode")
    @JsonProperty("vc")
    public String versionCode;

    @Column(name = "packageName")
    @JsonProperty("p")
    public String packageName;
}
