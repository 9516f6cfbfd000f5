/*
 * ActiveAndroid table row describing the device: name, version, platform, supported and
 * resolution, all stored as strings. Each field has a one-letter JSON key, so serialized output
 * uses the keys d, v, p, s and r.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Desc: 设备信息实体
 */

@Table(name = "VideoDeviceMessage")
public class DeviceMessage extends Model implements Serializable {

    @Column(name = "deviceName")
    @JsonProperty("d")
    public String deviceName;

    @Column(name = "version")
    @JsonProperty("v")
    public String version;

    @Column(name = "platform")
    @JsonProperty("p")
    public String platform;

    @Column(name = "supported")
    @JsonProperty("s")
    public String supported;

    @Column(name = "resolution")
    @JsonProperty("r")
    public String resolution;

}
