/*
 * Maps a user profile whose JSON keys are capitalized, such as UserId and NickName, rather than in
 * the snake_case the course models use. The @JsonProperty names must keep that exact case for the
 * fields to be filled.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 个人信息
 */
public class PersonalInfo implements Serializable {

    /**
     * The key UserId is mapped into a field named uid.
     */
    @JsonProperty("UserId")
    private long uid;

    @JsonProperty("NickName")
    private String nickName;

    @JsonProperty("RealName")
    private String realName;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("Mobile")
    private String mobile;

    @JsonProperty("QQ")
    private String qq;

    /**
     * province, city and sex have getters only, so unlike the other profile fields they cannot be
     * changed after parsing.
     */
    @JsonProperty("Province")
    private String province;

    @JsonProperty("City")
    private String city;

    /**
     * A bare int; no meanings for its values are defined here.
     */
    @JsonProperty("Sex")
    private int sex;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getSex() {
        return sex;
    }
}
