/*
 * Holds one answer from the server on a user and a product code: Jackson fills the three private
 * fields from the UserId, ProductCode and IsJoined keys, and getters only read them back.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在一个课程包(产品)下是否已加入
 */
public class CourseJoinedStatus implements Serializable {

    @JsonProperty("UserId")
    private long userId;

    @JsonProperty("ProductCode")
    private int productCode;

    @JsonProperty("IsJoined")
    private boolean joined;

    public long getUserId() {
        return userId;
    }

    public int getProductCode() {
        return productCode;
    }

    public boolean isJoined() {
        return joined;
    }
}
