/*
 * Dagger factory for ObjectListQuery: create wraps a ServiceModule, and each get asks the module
 * again, so whether instances are shared depends on the module.
 */
package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies ObjectListQuery from the module. get() delegates to provideObjectListQuery, which throws
 * rather than return null.
 */
public final class ObjectListQueryFactory implements Factory<ServiceBundle.ObjectListQuery> {
  private final ServiceModule module;

  @Override
  public ServiceBundle.ObjectListQuery get() {
      return provideObjectListQuery();
  }

  public ObjectListQueryFactory(ServiceModule module) {
    // This check runs only when Java assertions are enabled; otherwise a null module shows up as a
    // NullPointerException at the first get.
    assert module != null;
    this.module = module;
  }

  public ServiceBundle.ObjectListQuery provideObjectListQuery() {
    ServiceBundle.ObjectListQuery provided = module.provideObjectListQuery();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ServiceBundle.ObjectListQuery> create(ServiceModule module) {
    return new ObjectListQueryFactory(module);
  }
}
