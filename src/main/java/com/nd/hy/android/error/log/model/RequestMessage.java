/*
 * Serializable snapshot of one network request for an error report: the URL, the response header
 * and body text, and the IP address, under the JSON keys rq, rph, rpb and ip.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Desc: 请求信息
 * <p>
 */
public class RequestMessage implements Serializable {

    @JsonProperty("rq")
    public String request;          // URL

    @JsonProperty("rph")
    public String responseHeader;   // 响应头

    @JsonProperty("rpb")
    public String responseBody;     // 响应内容

    @JsonProperty("ip")
    public String ip;               // IP 地址

}
