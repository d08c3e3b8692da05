/*
 * Gives MessageFrament its SysNoticeListPresenter: the Builder takes a SysNoticeModle and a
 * NetComponent, initialize derives a view provider from the module and an ApiService provider from
 * the NetComponent, and the presenter provider is created from both. The fragment's members
 * injector is built on that presenter provider and used by inject. Both builder inputs are
 * required before build succeeds.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.SysNoticeModle;
import com.drasavik.depin.di.modules.SysNoticeModle_ProvideSysNoticeListViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.SysNoticeListContract;
import com.drasavik.depin.presenter.SysNoticeListPresenter;
import com.drasavik.depin.presenter.SysNoticeListPresenter_Factory;
import com.drasavik.depin.ui.frament.MessageFrament;
import com.drasavik.depin.ui.frament.MessageFrament_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSysNoticeListComponent implements SysNoticeListComponent {
  private Provider<SysNoticeListContract.View> provideSysNoticeListViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<SysNoticeListPresenter> sysNoticeListPresenterProvider;

  private MembersInjector<MessageFrament> messageFramentMembersInjector;

  private DaggerSysNoticeListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigned strictly top-down: the presenter factory captures the view and API provider fields as
   * they are at that moment, and the injector captures the presenter provider, so reordering would
   * leave null dependencies.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideSysNoticeListViewProvider =
        SysNoticeModle_ProvideSysNoticeListViewFactory.create(builder.sysNoticeModle);
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Set once from the builder; get() calls getApiService every time and throws
          // NullPointerException with the message below if it returns null.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.sysNoticeListPresenterProvider =
        SysNoticeListPresenter_Factory.create(
            provideSysNoticeListViewProvider, getApiServiceProvider);
    this.messageFramentMembersInjector =
        MessageFrament_MembersInjector.create(sysNoticeListPresenterProvider);
  }

  @Override
  public void inject(MessageFrament messageFrament) {
    messageFramentMembersInjector.injectMembers(messageFrament);
  }

  public static final class Builder {
    private SysNoticeModle sysNoticeModle;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Example: a builder with only sysNoticeModle set throws IllegalStateException naming
     * NetComponent; with neither set, SysNoticeModle is named because it is checked first.
     */
    public SysNoticeListComponent build() {
      if (sysNoticeModle == null) {
        throw new IllegalStateException(SysNoticeModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSysNoticeListComponent(this);
    }

    public Builder sysNoticeModle(SysNoticeModle sysNoticeModle) {
      this.sysNoticeModle = Preconditions.checkNotNull(sysNoticeModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
