/*
 * Wraps the server's address list under the key items; items stays null when that key is absent.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的邮寄地址列表
 */
public class AddressWrapper implements Serializable {

    @JsonProperty("items")
    private List<AddressInfo> items;

    public List<AddressInfo> getItems() {
        return items;
    }
}
