package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐课程: one course of a list, its prices as shown (yuan; an original price of -1 is none, the
 * discount price may read free or sold out)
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
    private String originalPrice;

    @JsonProperty("discount_price")
    private String discountPrice;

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

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getShowEnrolmentCount() {
        return showEnrolmentCount;
    }
}
