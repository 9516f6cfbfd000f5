/*
 * Builds the service graph for activities and fragments. initialize must create the providers in
 * this order because each later factory takes the earlier providers as arguments. Each of the
 * three query providers and the ServiceBundle provider is wrapped in a ScopedProvider, which keeps
 * the first instance it gets, so the component holds one of each. The activity and fragment
 * injectors both draw from that one scoped serviceProvider. Builder.build fills in a default
 * ServiceModule if none was set, then runs the constructor.
 */
package com.hy.up91.android.edu.injection.component;

import com.hy.up91.android.edu.injection.module.BooleanQueryFactory;
import com.hy.up91.android.edu.injection.module.EduServiceFactory;
import com.hy.up91.android.edu.injection.module.RefreshQuestionQueryFactory;
import com.hy.up91.android.edu.injection.module.ServiceModule;
import com.hy.up91.android.edu.injection.module.ObjectListQueryFactory;
import com.hy.up91.android.edu.service.ServiceBundle;
import com.hy.up91.android.edu.view.base.ActivityMembersInjector;
import com.hy.up91.android.edu.view.base.EduBaseActivity;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.hy.up91.android.edu.view.base.FragmentMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

public final class EduActivityComponent implements EduComponent {
  private Provider<ServiceBundle.ObjectListQuery> objectListQueryProvider;

  private Provider<ServiceBundle.RefreshQuestionQuery> refreshQuestionQueryProvider;

  private Provider<ServiceBundle.BooleanQuery> booleanQueryProvider;

  private Provider<ServiceBundle> serviceProvider;

  private MembersInjector<EduBaseActivity> activityInjector;

  private MembersInjector<EduBaseFragment> fragmentInjector;

  private EduActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // ScopedProvider calls the wrapped factory once and returns that same object on later get()
    // calls, so repeated lookups reuse one query instance.
    this.objectListQueryProvider = ScopedProvider.create(ObjectListQueryFactory.create(builder.serviceModule));
    this.refreshQuestionQueryProvider = ScopedProvider.create(RefreshQuestionQueryFactory.create(builder.serviceModule));
    this.booleanQueryProvider = ScopedProvider.create(BooleanQueryFactory.create(builder.serviceModule));
    // Created after the three query providers because it takes them; created earlier, those fields
    // would still be null and its factory asserts against that.
    this.serviceProvider =
        ScopedProvider.create(
            EduServiceFactory.create(builder.serviceModule, objectListQueryProvider, refreshQuestionQueryProvider, booleanQueryProvider));
    // The noOp injector stands in for supertype members; activities and fragments share
    // serviceProvider and so share its scoped ServiceBundle.
    this.activityInjector =
        ActivityMembersInjector.create(MembersInjectors.<EduBaseActivity>noOp(), serviceProvider);
    this.fragmentInjector =
        FragmentMembersInjector.create(MembersInjectors.<EduBaseFragment>noOp(), serviceProvider);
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

    public EduComponent build() {
      // A module left unset is replaced by a new default ServiceModule before the component is
      // constructed.
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      return new EduActivityComponent(this);
    }
  }
}
