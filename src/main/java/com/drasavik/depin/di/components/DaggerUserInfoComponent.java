/*
 * Wires UserInfoPresenter into UserInfoActivity and UserInfoNicknameActivity. UserInfoModle
 * supplies the view provider, and NetComponent supplies ApiService through an adapter provider.
 * Both feed a single presenter factory, which the two activities' members injectors share.
 * Everything is built once, in initialize, called from the private constructor, and
 * Builder.build() requires the module and NetComponent to be set first. The inject() overloads
 * only forward to the matching injector.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.UserInfoModle;
import com.drasavik.depin.di.modules.UserInfoModle_ProvideUserInfoViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.UserInfoContract;
import com.drasavik.depin.presenter.UserInfoPresenter;
import com.drasavik.depin.presenter.UserInfoPresenter_Factory;
import com.drasavik.depin.ui.UserInfoActivity;
import com.drasavik.depin.ui.UserInfoActivity_MembersInjector;
import com.drasavik.depin.ui.UserInfoNicknameActivity;
import com.drasavik.depin.ui.UserInfoNicknameActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserInfoComponent implements UserInfoComponent {
  private Provider<UserInfoContract.View> provideUserInfoViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<UserInfoPresenter> userInfoPresenterProvider;

  private MembersInjector<UserInfoNicknameActivity> userInfoNicknameActivityMembersInjector;

  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

  private DaggerUserInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideUserInfoViewProvider =
        UserInfoModle_ProvideUserInfoViewFactory.create(builder.userInfoModle);
    // Bridges NetComponent into a Provider. The NetComponent reference is copied from the builder
    // when initialize runs, getApiService() is called on each get(), and a null result throws
    // NullPointerException.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // This has to follow the two provider assignments, since create() receives the current field
    // values and would otherwise get null.
    this.userInfoPresenterProvider =
        UserInfoPresenter_Factory.create(provideUserInfoViewProvider, getApiServiceProvider);
    // Both injectors are built from the same presenter provider, so the two activities get
    // presenters wired to the same view and service sources.
    this.userInfoNicknameActivityMembersInjector =
        UserInfoNicknameActivity_MembersInjector.create(userInfoPresenterProvider);
    this.userInfoActivityMembersInjector =
        UserInfoActivity_MembersInjector.create(userInfoPresenterProvider);
  }

  @Override
  public void inject(UserInfoNicknameActivity activity) {
    userInfoNicknameActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    userInfoActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private UserInfoModle userInfoModle;

    private NetComponent netComponent;

    private Builder() {}

    public UserInfoComponent build() {
      // Both inputs are mandatory, and a missing one throws IllegalStateException naming its
      // class; the module is checked first.
      if (userInfoModle == null) {
        throw new IllegalStateException(UserInfoModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserInfoComponent(this);
    }

    /**
     * Rejects null at once, and returns this so calls can be chained before build().
     */
    public Builder userInfoModle(UserInfoModle userInfoModle) {
      this.userInfoModle = Preconditions.checkNotNull(userInfoModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
