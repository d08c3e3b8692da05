/*
 * Wires AdFrament to an AdPresenter through Dagger. Builder collects an AdModle and a
 * NetComponent, and build() refuses to continue unless both are set. The constructor then chains
 * providers once: the module's view provider and a NetComponent-backed ApiService provider feed
 * AdPresenter_Factory, whose provider backs the fragment's members injector. After that, each
 * inject call only runs the stored injector.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.AdModle;
import com.drasavik.depin.di.modules.AdModle_ProvideAdViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.AdContract;
import com.drasavik.depin.presenter.AdPresenter;
import com.drasavik.depin.presenter.AdPresenter_Factory;
import com.drasavik.depin.ui.frament.AdFrament;
import com.drasavik.depin.ui.frament.AdFrament_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAdComponent implements AdComponent {
  private Provider<AdContract.View> provideAdViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<AdPresenter> adPresenterProvider;

  private MembersInjector<AdFrament> adFramentMembersInjector;

  private DaggerAdComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call captures the provider references as they are at that
   * moment, so the view and ApiService providers must be assigned before adPresenterProvider, and
   * it must be assigned before the members injector, or a null provider would be captured.
   */
  private void initialize(final Builder builder) {
    this.provideAdViewProvider = AdModle_ProvideAdViewFactory.create(builder.adModle);
    // NetComponent is queried on every get(), not at build time. If it returns null, that surfaces
    // as a NullPointerException only when a presenter is being created.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.adPresenterProvider =
        AdPresenter_Factory.create(provideAdViewProvider, getApiServiceProvider);
    this.adFramentMembersInjector = AdFrament_MembersInjector.create(adPresenterProvider);
  }

  @Override
  public void inject(AdFrament adFrament) {
    adFramentMembersInjector.injectMembers(adFrament);
  }

  public static final class Builder {
    private AdModle adModle;

    private NetComponent netComponent;

    private Builder() {}

    public AdComponent build() {
      // adModle is checked first: if neither value was set, the message names only AdModle.
      if (adModle == null) {
        throw new IllegalStateException(AdModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdComponent(this);
    }

    public Builder adModle(AdModle adModle) {
      this.adModle = Preconditions.checkNotNull(adModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
