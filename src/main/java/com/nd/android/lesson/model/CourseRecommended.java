package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐课程: one course of a list (prices in fen)
 */
public class CourseRecommended implements Serializable {

    @JsonProperty("course_id")
    private long id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("app_type_name")
    private String appTypeName;

    @JsonProperty("logo_img_url")
    private String logoImgUrl;

    @JsonProperty("covers")
    private List<Cover> coverList;

    @JsonProperty("original_price")
    private int originalPrice;

    @JsonProperty("discount_price")
    private int discountPrice;

    @JsonProperty("show_enrolment_count")
    private int showEnrolmentCount;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public List<Cover> getCoverList() {
        return coverList;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public int getShowEnrolmentCount() {
        return showEnrolmentCount;
    }
}
