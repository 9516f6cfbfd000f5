/*
 * Validates a coupon code by passing it as both arguments of exchangeCoupon, then flat-mapping the
 * returned CouponCode through CouponResultMapper into a Boolean.
 */
package com.nd.android.lesson.biz;

import com.nd.android.lesson.service.ValidatorHolder;

import rx.Observable;

/**
 * 描述：
 *    优惠劵验证服务
 *
 */
public class CouponVerifier extends ApiHolder implements ValidatorHolder.Validator {
    @Override
    public Observable<Boolean> validate(String code) {
        //服务器返回的结果为CouponCode
        return getApi().exchangeCoupon(code, code)
                .flatMap(new CouponResultMapper(this));//这里进行结果转换,将CouponCode 转换为Boolean
    }
}
