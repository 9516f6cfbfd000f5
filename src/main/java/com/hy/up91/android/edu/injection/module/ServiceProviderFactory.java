package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Despite the class name, this yields the ObjectListQuery, not the ServiceBundle. b() delegates to
 * provideObjectListQuery.
 */
public final class ServiceProviderFactory implements Factory<ServiceBundle.ObjectListQuery> {
  private final ServiceModule module;

  @Override
  public ServiceBundle.ObjectListQuery get() {
      return provideObjectListQuery();
  }

  public ServiceProviderFactory(ServiceModule module) {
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
    return new ServiceProviderFactory(module);
  }
}
