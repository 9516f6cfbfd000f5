package com.nd.android.lesson.di.module;

import com.nd.android.lesson.service.ValidatorHolder;

public final class CouponVerifierFactory implements dagger.internal.a_2 {
  private final AppModule module;

  public CouponVerifierFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  public ValidatorHolder.Validator get() {  
    ValidatorHolder.Validator validator = module.provideChecker();
    if (validator == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return validator;
  }

  public static dagger.internal.a_2<ValidatorHolder.Validator> create(AppModule module) {  
    return new CouponVerifierFactory(module);
  }
}
