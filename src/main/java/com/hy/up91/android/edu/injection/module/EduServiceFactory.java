/*
 * Builds a ServiceBundle by pulling one query from each of its three providers and handing them to
 * the module, then turns a null result into a NullPointerException. The component passes scoped
 * providers here, so the queries are shared instances. This factory itself builds a new bundle on
 * each call; reuse of the bundle comes from the ScopedProvider the component wraps around it.
 */
package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EduServiceFactory implements Factory<ServiceBundle> {
  private final ServiceModule module;

  private final Provider<ServiceBundle.ObjectListQuery> objectListQueryProvider;

  private final Provider<ServiceBundle.RefreshQuestionQuery> refreshQuestionQueryProvider;

  private final Provider<ServiceBundle.BooleanQuery> booleanQueryProvider;

  @Override
  public ServiceBundle get() {
      return provideService();
  }

  public EduServiceFactory(
      ServiceModule module,
      Provider<ServiceBundle.ObjectListQuery> objectListQueryProvider,
      Provider<ServiceBundle.RefreshQuestionQuery> refreshQuestionQueryProvider,
      Provider<ServiceBundle.BooleanQuery> booleanQueryProvider) {
    // These asserts only check when assertions are enabled; otherwise a null is stored and fails
    // later inside provideService.
    assert module != null;
    this.module = module;
    assert objectListQueryProvider != null;
    this.objectListQueryProvider = objectListQueryProvider;
    assert refreshQuestionQueryProvider != null;
    this.refreshQuestionQueryProvider = refreshQuestionQueryProvider;
    assert booleanQueryProvider != null;
    this.booleanQueryProvider = booleanQueryProvider;
  }

  public ServiceBundle provideService() {
    // Every call asks all three sources afresh through get(), in this argument order: object list,
    // refresh question, boolean.
    ServiceBundle provided =
        module.provideService(objectListQueryProvider.get(), refreshQuestionQueryProvider.get(), booleanQueryProvider.get());
    // A null from the module becomes an exception here, so callers of get() never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ServiceBundle> create(
      ServiceModule module,
      Provider<ServiceBundle.ObjectListQuery> objectListQueryProvider,
      Provider<ServiceBundle.RefreshQuestionQuery> refreshQuestionQueryProvider,
      Provider<ServiceBundle.BooleanQuery> booleanQueryProvider) {
    return new EduServiceFactory(module, objectListQueryProvider, refreshQuestionQueryProvider, booleanQueryProvider);
  }
}
