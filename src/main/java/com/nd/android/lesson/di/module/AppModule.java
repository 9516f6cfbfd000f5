/*
 * Supplies the two bindings the component's factories call: a new CouponVerifier as the Validator,
 * and a ValidatorHolder wrapping whichever Validator is passed in.
 */
package com.nd.android.lesson.di.module;

import com.nd.android.lesson.biz.CouponVerifier;
import com.nd.android.lesson.service.ValidatorHolder;

import dagger.Provides;

public class AppModule {
    @Provides
    public ValidatorHolder provideService(ValidatorHolder.Validator checker) {
        return new ValidatorHolder(checker);
    }

    @Provides
    public ValidatorHolder.Validator provideChecker() {
        return new CouponVerifier();
    }
}
