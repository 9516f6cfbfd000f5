/*
 * Serializable description of the resource an error concerns (id, type, name, format, URL),
 * written under short JSON keys. MessageFactory derives the format from the extension of the URL.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Desc: 课程资源相关实体
 * <p>
 */
public class ResourceMessage implements Serializable {

    @JsonProperty("id")
    public String resId;      // 资源 ID

    @JsonProperty("t")
    public String type;      // 资源类型

    @JsonProperty("n")
    public String name;     // 资源名称

    @JsonProperty("f")
    public String format;   // 资源格式

    @JsonProperty("url")
    public String url;      // 资源URL

}
