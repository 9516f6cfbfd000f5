/*
 * Read-only price data from JSON, held as ints with a sale price, an original price and a
 * min-to-max range; 1990 stands for 19.90 yuan.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.model.ShareConfig;

import java.io.Serializable;

/**
 * 课程价格策略. Prices are in fen. Sale type 1 sells only the whole course, 2 only chapters, 3
 * opens the course by sharing; any other type sells both.
 */
public class PriceStrategy implements Serializable {

    @JsonProperty("sale_type")
    private int saleType;

    @JsonProperty("sale_price")
    private int salePrice;

    @JsonProperty("original_price")
    private int originalPrice;

    @JsonProperty("min_price")
    private int minPrice;

    @JsonProperty("max_price")
    private int maxPrice;

    /**
     * Left as unparsed text, not a date type.
     */
    @JsonProperty("sale_end_date")
    private String saleEndDate;

    /**
     * CoursePayInfo has its own hasPackage, which a caller sets separately, so the two can differ.
     */
    @JsonProperty("has_package")
    private boolean hasPackage;

    @JsonProperty("share_config")
    private ShareConfig shareConfig;

    public int getSaleType() {
        return saleType;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public String getSaleEndDate() {
        return saleEndDate;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }
}
