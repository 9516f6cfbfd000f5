/*
 * Name and cities of one province; with no setters, both stay null until parsed.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceModel {

    private String name;

    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
