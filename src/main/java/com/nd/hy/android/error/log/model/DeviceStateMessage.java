package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Desc: 设备状态实体
 * <p>
 */
public class DeviceStateMessage implements Serializable {

    /**
     * This is not a Model. It is stored as JSON text inside UploadErrorMessage, and these short
     * keys are the JSON names.
     */
    @JsonProperty("b")
    public float battery;       // 电池电量

    @JsonProperty("n")
    public String network;      // 网络类型

    @JsonProperty("m")
    public String memory;       // 内存

    @JsonProperty("cr")
    public String carrier;      // 运营商

    @JsonProperty("lc")
    public String location;     // 地理位置

    @JsonProperty("ip")
    public String ip;           //　IP地址

    @JsonProperty("ct")
    public float cpuTotal;      // 系统 CPU 占用情况

    @JsonProperty("cp")
    public float cpuProcess;    // 对当前App 中的Cpu 占用

    @JsonProperty("dns")
    public String dns;          // 当前域名

}
