package com.nd.hy.android.hermes.assist.advertisement.model;

import java.util.List;

/**
 * 省市区数据: the content of the address.json asset, read with Gson by field name:
 * <pre>
 * {"provinceList": [{"name": "...", "cityList": [{"name": "...",
 *     "districtList": [{"name": "...", "id": "...", "zipcode": "..."}]}]}]}
 * </pre>
 */
public class Address {

    private List<ProvinceModel> provinceList;

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }
}
