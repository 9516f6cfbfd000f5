/*
 * Holds a mailing address as the server sends it, read by Jackson through the annotated keys.
 * Every part but the id can be changed through a setter, and getDispalyAddress joins the region
 * parts and the street into one shown string.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressInfo implements Serializable {

    /**
     * There is no setter, so the id comes only from the server's JSON.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("province")
    private String province;

    @JsonProperty("city")
    private String city;

    @JsonProperty("county")
    private String county;

    @JsonProperty("address")
    private String address;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 显示用的地址: province, city, county and the street address in one line
     */
    public String getDispalyAddress() {
        StringBuilder builder = new StringBuilder();
        // The parts are joined in the order province, city, county, street, with no separator. A
        // null part is skipped: province "A", city null, county "C" and address "D" give "ACD",
        // and four nulls give an empty string.
        for (String part : new String[]{province, city, county, address}) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
