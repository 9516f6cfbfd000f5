/*
 * Holds one district; the id and postal code are strings, not numbers.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

/**
 * 区县: its name, id and postal code
 */
public class DistrictModel {

    private String name;

    private String id;

    private String zipcode;

    /**
     * Leaves all three fields null.
     */
    public DistrictModel() {
    }

    /**
     * Sets all three fields; there are no setters to change them later.
     */
    public DistrictModel(String name, String id, String zipcode) {
        this.name = name;
        this.id = id;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getZipcode() {
        return zipcode;
    }
}
