/*
 * Adapts the module's refresh-question method to dagger's Factory so the component can wrap it in
 * a scoped provider and share one instance.
 */
package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies RefreshQuestionQuery from the module. get() delegates to provideRefreshQuestionQuery,
 * which throws rather than return null.
 */
public final class RefreshQuestionQueryFactory
    implements Factory<ServiceBundle.RefreshQuestionQuery> {
  private final ServiceModule module;

  @Override
  public ServiceBundle.RefreshQuestionQuery get() {
      return provideRefreshQuestionQuery();
  }

  public RefreshQuestionQueryFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Each call goes back to the module, which builds a new RefreshQuestionQueryImpl, so sharing
   * relies entirely on the ScopedProvider wrapped around this factory.
   */
  public ServiceBundle.RefreshQuestionQuery provideRefreshQuestionQuery() {
    ServiceBundle.RefreshQuestionQuery provided = module.provideRefreshQuestionQuery();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ServiceBundle.RefreshQuestionQuery> create(
      ServiceModule module) {
    return new RefreshQuestionQueryFactory(module);
  }
}
