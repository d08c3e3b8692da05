/*
 * Wires VcardPresenter into VcardFrament. VcardModle provides the view provider, NetComponent
 * provides ApiService through an adapter, and the presenter factory built from both backs the
 * fragment's members injector. initialize runs once from the private constructor, which is
 * reachable only through Builder.build(), and build() demands that both inputs be set.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.VcardModle;
import com.drasavik.depin.di.modules.VcardModle_ProvideVcardViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.VcardContract;
import com.drasavik.depin.presenter.VcardPresenter;
import com.drasavik.depin.presenter.VcardPresenter_Factory;
import com.drasavik.depin.ui.frament.VcardFrament;
import com.drasavik.depin.ui.frament.VcardFrament_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVcardCompoment implements VcardCompoment {
  private Provider<VcardContract.View> provideVcardViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<VcardPresenter> vcardPresenterProvider;

  private MembersInjector<VcardFrament> vcardFramentMembersInjector;

  private DaggerVcardCompoment(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called exactly once, from the constructor, so every provider field is set before any inject
   * call.
   */
  private void initialize(final Builder builder) {
    this.provideVcardViewProvider =
        VcardModle_ProvideVcardViewFactory.create(builder.vcardModle);
    // Forwards to NetComponent.getApiService() on each get(), using the NetComponent copied from
    // the builder when initialize ran; a null service throws NullPointerException.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // This must follow the two provider assignments above, because create() takes their values at
    // this moment.
    this.vcardPresenterProvider =
        VcardPresenter_Factory.create(provideVcardViewProvider, getApiServiceProvider);
    this.vcardFramentMembersInjector = VcardFrament_MembersInjector.create(vcardPresenterProvider);
  }

  @Override
  public void inject(VcardFrament frament) {
    vcardFramentMembersInjector.injectMembers(frament);
  }

  public static final class Builder {
    private VcardModle vcardModle;

    private NetComponent netComponent;

    private Builder() {}

    public VcardCompoment build() {
      // A missing input fails with IllegalStateException naming its class, and the module is
      // checked before NetComponent.
      if (vcardModle == null) {
        throw new IllegalStateException(VcardModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVcardCompoment(this);
    }

    /**
     * Rejects null at once and returns the builder for chaining.
     */
    public Builder vcardModle(VcardModle vcardModle) {
      this.vcardModle = Preconditions.checkNotNull(vcardModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
