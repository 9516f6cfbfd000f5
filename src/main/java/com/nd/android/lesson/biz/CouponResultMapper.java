/*
 * Adapts an untyped RxJava Func1 for flatMap: call casts its input to CouponCode, and validate
 * turns any coupon into an Observable that emits true.
 */
package com.nd.android.lesson.biz;

import com.nd.android.lesson.model.CouponCode;

import rx.Observable;
import rx.functions.Func1;

/**
 * 描述：
 *    优惠券结果转换器
 */
class CouponResultMapper implements Func1 {
    final CouponVerifier owner;

    CouponResultMapper(CouponVerifier owner) {
        this.owner = owner;
    }

    @Override
    public Object call(Object o) {
        // An input that is not a CouponCode throws ClassCastException here.
        return validate((CouponCode) o); //类型强转
    }

    /**
     * 具体的转换操作，忽略CouponCode，直接返回true
     *
     * @param couponCode
     * @return
     */
    public Observable<Boolean> validate(CouponCode couponCode) {
        return Observable.just(true);
    }
}
