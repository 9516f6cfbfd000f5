package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;

/**
 * Supplies BooleanQuery from the module. b() delegates to provideBooleanQuery, which throws rather
 * than return null.
 */
public final class BooleanQueryFactory implements dagger.internal.a_2 {
  private final ServiceModule module;

  @Override
  public Object b() {
      return provideBooleanQuery();
  }

  public BooleanQueryFactory(ServiceModule module) {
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

  public static dagger.internal.a_2<ServiceBundle.BooleanQuery> create(ServiceModule module) {
    return new BooleanQueryFactory(module);
  }
}
