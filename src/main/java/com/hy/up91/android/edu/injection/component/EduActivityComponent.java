package com.hy.up91.android.edu.injection.component;

import com.hy.up91.android.edu.injection.module.BooleanQueryFactory;
import com.hy.up91.android.edu.injection.module.EduServiceFactory;
import com.hy.up91.android.edu.injection.module.RefreshQuestionQueryFactory;
import com.hy.up91.android.edu.injection.module.ServiceModule;
import com.hy.up91.android.edu.injection.module.ServiceProviderFactory;
import com.hy.up91.android.edu.service.ServiceBundle;
import com.hy.up91.android.edu.view.base.ActivityMembersInjector;
import com.hy.up91.android.edu.view.base.EduBaseActivity;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.hy.up91.android.edu.view.base.FragmentMembersInjector;

import dagger.internal.MembersInjectors;

/**
 * Hands one shared ServiceModule to every factory and injects ServiceBundle into base activities
 * and fragments. Instances come only from Builder.
 */
public final class EduActivityComponent implements EduComponent {
  private a.a.a_2<ServiceBundle.ObjectListQuery> objectListQueryProvider;

  private a.a.a_2<ServiceBundle.RefreshQuestionQuery> refreshQuestionQueryProvider;

  private a.a.a_2<ServiceBundle.BooleanQuery> booleanQueryProvider;

  private a.a.a_2<ServiceBundle> serviceProvider;

  private dagger.a_2<EduBaseActivity> activityInjector;

  private dagger.a_2<EduBaseFragment> fragmentInjector;

  private EduActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Order matters: the three query providers must be assigned before serviceProvider, which
    // takes them as arguments. Moving that assignment earlier would pass null providers.
    this.objectListQueryProvider = dagger.internal.b.a(ServiceProviderFactory.create(builder.serviceModule));
    this.refreshQuestionQueryProvider = dagger.internal.b.a(RefreshQuestionQueryFactory.create(builder.serviceModule));
    this.booleanQueryProvider = dagger.internal.b.a(BooleanQueryFactory.create(builder.serviceModule));
    this.serviceProvider =
        dagger.internal.b.a(
            EduServiceFactory.create(builder.serviceModule, objectListQueryProvider, refreshQuestionQueryProvider, booleanQueryProvider));
    // Both injectors are built from the same serviceProvider, so they must come after it.
    this.activityInjector =
        ActivityMembersInjector.create(MembersInjectors.<EduBaseActivity>a(), serviceProvider);
    this.fragmentInjector =
        FragmentMembersInjector.create(MembersInjectors.<EduBaseFragment>a(), serviceProvider);
  }

  @Override
  public void injectActivity(EduBaseActivity eduBaseActivity) {
    activityInjector.injectMembers(eduBaseActivity);
  }

  @Override
  public void injectFragment(EduBaseFragment eduBaseFragment) {
    fragmentInjector.injectMembers(eduBaseFragment);
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private Builder() {}

    /**
     * Builder has no setter, so the first build() always creates a fresh ServiceModule.
     */
    public EduComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      return new EduActivityComponent(this);
    }
  }
}
