/*
 * Built through setters only and sent as JSON. With no getters, Jackson reaches the fields through
 * their annotations. Unset int fields stay 0, while platCode is a Long and can stay null.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 下单请求: the course (resId, resType) or some of its chapters (resSubIds); amounts in fen
 */
public class OrderInfoRequest implements Serializable {

    @JsonProperty("res_id")
    private long resId;

    @JsonProperty("res_type")
    private int resType;

    /**
     * Same List<Long> type as CoursePayInfo's buyChapterIds, so that list can be passed in as it
     * is.
     */
    @JsonProperty("res_sub_ids")
    private List<Long> resSubIds;

    /**
     * amount and amountCoin are separate ints, so 12.50 yuan paid in money is set as 1250 here.
     */
    @JsonProperty("amount")
    private int amount;

    @JsonProperty("amount_coin")
    private int amountCoin;

    @JsonProperty("user_coupon_id")
    private int userCouponId;

    @JsonProperty("pay_channel")
    private String payChannel;

    @JsonProperty("plat_form")
    private int platForm;

    @JsonProperty("plat_code")
    private Long platCode;

    /**
     * Written under the key address, although the field is named addressInfo.
     */
    @JsonProperty("address")
    private AddressInfo addressInfo;

    public void setResId(long resId) {
        this.resId = resId;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setResSubIds(List<Long> resSubIds) {
        this.resSubIds = resSubIds;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountCoin(int amountCoin) {
        this.amountCoin = amountCoin;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public void setPlatCode(Long platCode) {
        this.platCode = platCode;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
