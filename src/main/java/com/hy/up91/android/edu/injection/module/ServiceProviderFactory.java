package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;

/**
 * Despite the class name, this yields the ObjectListQuery, not the ServiceBundle. b() delegates to
 * provideObjectListQuery.
 */
public final class ServiceProviderFactory implements dagger.internal.a_2 {
  private final ServiceModule module;

  @Override
  public Object b() {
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

  public static dagger.internal.a_2<ServiceBundle.ObjectListQuery> create(ServiceModule module) {
    return new ServiceProviderFactory(module);
  }
}
