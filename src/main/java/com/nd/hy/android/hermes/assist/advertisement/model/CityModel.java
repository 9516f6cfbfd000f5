/*
 * Name and districts of one city; no constructor or setter fills them, so both stay null until
 * parsed.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import java.util.List;

/**
 * 城市及其区县
 */
public class CityModel {

    private String name;

    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
