/*
 * Wires the lesson dependency graph in the style of Dagger generated code. initialize builds a
 * scoped Validator provider from AppModule and feeds it into a scoped ValidatorHolder provider. It
 * then hands that holder provider to member injectors for LsnBaseActivity and LsnBaseFragment.
 * injectActivity and injectFragment just delegate to those injectors. The Builder has no setter
 * for its module, so build always creates a fresh AppModule.
 */
package com.nd.android.lesson.di.component;

import com.nd.android.lesson.service.ValidatorHolder;
import com.nd.android.lesson.di.module.AppModule;
import com.nd.android.lesson.di.module.CouponServiceFactory;
import com.nd.android.lesson.di.module.CouponVerifierFactory;
import com.nd.android.lesson.view.base.LsnBaseActivity;
import com.nd.android.lesson.view.base.LsnBaseActivity_MembersInjector;
import com.nd.android.lesson.view.base.LsnBaseFragment;
import com.nd.android.lesson.view.base.LsnBaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerLessonComponent implements LessonComponent {
  private Provider<ValidatorHolder.Validator> verifierProvider;
  private Provider<com.nd.android.lesson.service.ValidatorHolder> serviceProvider;
  private MembersInjector<LsnBaseActivity> activityInjector;
  private MembersInjector<LsnBaseFragment> fragmentInjector;

  private DaggerLessonComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // ScopedProvider keeps the first instance it gets, so this component creates at most one
    // CouponVerifier and one ValidatorHolder. The holder provider reads the verifier provider, so
    // the verifier must be built first.
    this.verifierProvider = ScopedProvider.create(CouponVerifierFactory.create(builder.module));
    this.serviceProvider = ScopedProvider.create(CouponServiceFactory.create(builder.module, verifierProvider));
    // MembersInjectors.noOp is passed as the supertype injector, so nothing extra is injected for
    // the base type.
    this.activityInjector = LsnBaseActivity_MembersInjector.create(MembersInjectors.noOp(), serviceProvider);
    this.fragmentInjector = LsnBaseFragment_MembersInjector.create(MembersInjectors.noOp(), serviceProvider);
  }

  @Override
  public void injectActivity(LsnBaseActivity lsnBaseActivity) {
    activityInjector.injectMembers(lsnBaseActivity);
  }

  @Override
  public void injectFragment(LsnBaseFragment lsnBaseFragment) {
    fragmentInjector.injectMembers(lsnBaseFragment);
  }

  public static final class Builder {
    private AppModule module;
  
    private Builder() {  
    }
  
    public LessonComponent build() {  
      // module is never set from outside, so this branch runs on every build.
      if (module == null) {
        this.module = new AppModule();
      }
      return new DaggerLessonComponent(this);
    }
  
  }

}
