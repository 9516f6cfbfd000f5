/*
 * Produces a Validator on each get by calling AppModule.provideChecker and rejects a null result
 * with NullPointerException. Used unwrapped, each get returns a new CouponVerifier. create is the
 * static entry point that DaggerLessonComponent uses.
 */
package com.nd.android.lesson.di.module;

import com.nd.android.lesson.service.ValidatorHolder;

import dagger.internal.Factory;

public final class CouponVerifierFactory implements Factory<ValidatorHolder.Validator> {
  private final AppModule module;

  public CouponVerifierFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ValidatorHolder.Validator get() {  
    ValidatorHolder.Validator validator = module.provideChecker();
    if (validator == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return validator;
  }

  public static Factory<ValidatorHolder.Validator> create(AppModule module) {  
    return new CouponVerifierFactory(module);
  }
}
