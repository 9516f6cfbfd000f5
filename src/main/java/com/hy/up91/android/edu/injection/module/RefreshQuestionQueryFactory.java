package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;

/**
 * Supplies RefreshQuestionQuery from the module. b() delegates to provideRefreshQuestionQuery,
 * which throws rather than return null.
 */
public final class RefreshQuestionQueryFactory
    implements dagger.internal.a_2 {
  private final ServiceModule module;

  @Override
  public Object b() {
      return provideRefreshQuestionQuery();
  }

  public RefreshQuestionQueryFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  public ServiceBundle.RefreshQuestionQuery provideRefreshQuestionQuery() {
    ServiceBundle.RefreshQuestionQuery provided = module.provideRefreshQuestionQuery();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.a_2<ServiceBundle.RefreshQuestionQuery> create(
      ServiceModule module) {
    return new RefreshQuestionQueryFactory(module);
  }
}
