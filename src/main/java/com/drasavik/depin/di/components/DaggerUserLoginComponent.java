/*
 * Wires one UserLoginPresenter source into four screens: the login, register, private-key and
 * reset-key activities. A view provider from UserLoginModle and an ApiService provider that
 * forwards to NetComponent feed the presenter factory, and four members injectors are built on top
 * of it, one per activity type. Everything is assigned once, in initialize, during construction.
 * Builder.build() is the only way in and rejects a missing module or NetComponent. Each inject
 * overload forwards to the injector for its own activity type, and no caching layer is added, so
 * presenters come straight from the factory.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.UserLoginModle;
import com.drasavik.depin.di.modules.UserLoginModle_ProvideUserLoginViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.UserLoginContract;
import com.drasavik.depin.presenter.UserLoginPresenter;
import com.drasavik.depin.presenter.UserLoginPresenter_Factory;
import com.drasavik.depin.ui.UserInfoPrivateKeyActivity;
import com.drasavik.depin.ui.UserInfoPrivateKeyActivity_MembersInjector;
import com.drasavik.depin.ui.UserInfoResetKeyActivity;
import com.drasavik.depin.ui.UserInfoResetKeyActivity_MembersInjector;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.ui.UserLoginActivity_MembersInjector;
import com.drasavik.depin.ui.UserRegisterActivity;
import com.drasavik.depin.ui.UserRegisterActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserLoginComponent implements UserLoginComponent {
  private Provider<UserLoginContract.View> provideUserLoginViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<UserLoginPresenter> userLoginPresenterProvider;

  private MembersInjector<UserLoginActivity> userLoginActivityMembersInjector;

  private MembersInjector<UserRegisterActivity> userRegisterActivityMembersInjector;

  private MembersInjector<UserInfoPrivateKeyActivity> userInfoPrivateKeyActivityMembersInjector;

  private MembersInjector<UserInfoResetKeyActivity> userInfoResetKeyActivityMembersInjector;

  private DaggerUserLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideUserLoginViewProvider =
        UserLoginModle_ProvideUserLoginViewFactory.create(builder.userLoginModle);
    // Adapts the NetComponent dependency to a Provider. getApiService() is called again on every
    // get(), and a null return throws NullPointerException with the message shown.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // This depends on the two fields just assigned: create() captures their current values, so
    // moving this line up would pass null.
    this.userLoginPresenterProvider =
        UserLoginPresenter_Factory.create(provideUserLoginViewProvider, getApiServiceProvider);
    // All four injectors share userLoginPresenterProvider, so the login, register and key screens
    // receive presenters built from the same view and ApiService sources.
    this.userLoginActivityMembersInjector =
        UserLoginActivity_MembersInjector.create(userLoginPresenterProvider);
    this.userRegisterActivityMembersInjector =
        UserRegisterActivity_MembersInjector.create(userLoginPresenterProvider);
    this.userInfoPrivateKeyActivityMembersInjector =
        UserInfoPrivateKeyActivity_MembersInjector.create(userLoginPresenterProvider);
    this.userInfoResetKeyActivityMembersInjector =
        UserInfoResetKeyActivity_MembersInjector.create(userLoginPresenterProvider);
  }

  @Override
  public void inject(UserLoginActivity activity) {
    userLoginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserRegisterActivity activity) {
    userRegisterActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserInfoPrivateKeyActivity activity) {
    userInfoPrivateKeyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserInfoResetKeyActivity activity) {
    userInfoResetKeyActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private UserLoginModle userLoginModle;

    private NetComponent netComponent;

    private Builder() {}

    public UserLoginComponent build() {
      // The checks run in this order, so a builder with nothing set reports UserLoginModle, and
      // one with only the module set reports NetComponent.
      if (userLoginModle == null) {
        throw new IllegalStateException(UserLoginModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserLoginComponent(this);
    }

    /**
     * Null is refused here with NullPointerException, before build() runs, and calling again
     * replaces the stored module.
     */
    public Builder userLoginModle(UserLoginModle userLoginModle) {
      this.userLoginModle = Preconditions.checkNotNull(userLoginModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
