package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;

/**
 * Builds the ServiceBundle from the module and three query sources held by this factory.
 */
public final class EduServiceFactory implements dagger.internal.a_2 {
  private final ServiceModule module;

  private final a.a.a_2<ServiceBundle.ObjectListQuery> objectListQueryProvider;

  private final a.a.a_2<ServiceBundle.RefreshQuestionQuery> refreshQuestionQueryProvider;

  private final a.a.a_2<ServiceBundle.BooleanQuery> booleanQueryProvider;

  @Override
  public Object b() {
      return provideService();
  }

  public EduServiceFactory(
      ServiceModule module,
      a.a.a_2<ServiceBundle.ObjectListQuery> objectListQueryProvider,
      a.a.a_2<ServiceBundle.RefreshQuestionQuery> refreshQuestionQueryProvider,
      a.a.a_2<ServiceBundle.BooleanQuery> booleanQueryProvider) {
    // These asserts run only with assertions enabled. Otherwise a null argument is stored and
    // fails at the first provideService call.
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
    // Every call asks all three sources afresh through b(), in this argument order: object list,
    // refresh question, boolean.
    ServiceBundle provided =
        module.provideService(objectListQueryProvider.b(), refreshQuestionQueryProvider.b(), booleanQueryProvider.b());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.a_2<ServiceBundle> create(
      ServiceModule module,
      a.a.a_2<ServiceBundle.ObjectListQuery> objectListQueryProvider,
      a.a.a_2<ServiceBundle.RefreshQuestionQuery> refreshQuestionQueryProvider,
      a.a.a_2<ServiceBundle.BooleanQuery> booleanQueryProvider) {
    return new EduServiceFactory(module, objectListQueryProvider, refreshQuestionQueryProvider, booleanQueryProvider);
  }
}
