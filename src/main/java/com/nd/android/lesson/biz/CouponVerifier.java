package com.nd.android.lesson.biz;

import com.nd.android.lesson.service.ValidatorHolder;

/**
 * 描述：
 *    优惠劵验证服务
 *
 */
public class CouponVerifier extends ApiHolder implements ValidatorHolder.Validator {
    @Override
    public rx.a_2<Boolean> validate(String code) {
        //服务器返回的结果为CouponCode
        return getApi().exchangeCoupon(code, code)
                .b(new CouponResultMapper(this));//这里进行结果转换,将CouponCode 转换为Boolean
    }
}
