/*
 * Adapts the module's boolean-query method to dagger's Factory so the component can wrap it in a
 * scoped provider; every get() asks the module again.
 */
package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies BooleanQuery from the module. get() delegates to provideBooleanQuery, which throws rather
 * than return null.
 */
public final class BooleanQueryFactory implements Factory<ServiceBundle.BooleanQuery> {
  private final ServiceModule module;

  @Override
  public ServiceBundle.BooleanQuery get() {
      return provideBooleanQuery();
  }

  public BooleanQueryFactory(ServiceModule module) {
    // The assert only runs with assertions enabled; otherwise a null module is stored and fails at
    // the first get().
    assert module != null;
    this.module = module;
  }

  public ServiceBundle.BooleanQuery provideBooleanQuery() {
    ServiceBundle.BooleanQuery provided = module.provideBooleanQuery();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns the Factory interface type, which is what ScopedProvider.create takes.
   */
  public static Factory<ServiceBundle.BooleanQuery> create(ServiceModule module) {
    return new BooleanQueryFactory(module);
  }
}
