/*
 * Wraps the single string id returned for the user, read by Jackson from its JSON key; there is no
 * setter.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在客服系统中的标识
 */
public class ValueOfUserId implements Serializable {

    @JsonProperty("user_id_of_xn_counsel")
    private String userIdOfXNCounsel;

    public String getUserIdOfXNCounsel() {
        return userIdOfXNCounsel;
    }
}
