/*
 * Injects a MeFrament with a MePresenter whose view comes from MeModle and whose ApiService comes
 * from an outside NetComponent. build demands both. initialize then wires them into a presenter
 * provider and the fragment's members injector in dependency order, and nothing beyond these
 * providers is kept.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.MeModle;
import com.drasavik.depin.di.modules.MeModle_ProvideMeViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.MeContract;
import com.drasavik.depin.presenter.MePresenter;
import com.drasavik.depin.presenter.MePresenter_Factory;
import com.drasavik.depin.ui.frament.MeFrament;
import com.drasavik.depin.ui.frament.MeFrament_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMeComponent implements MeComponent {
  private Provider<MeContract.View> provideMeViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<MePresenter> mePresenterProvider;

  private MembersInjector<MeFrament> meFramentMembersInjector;

  private DaggerMeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideMeViewProvider = MeModle_ProvideMeViewFactory.create(builder.meModle);

    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Stores the builder's NetComponent reference at initialize time rather than reading the
          // builder on each call.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            // Each get() calls into the NetComponent; if that returns null, this throws a
            // NullPointerException with the message below.
            return Preconditions.checkNotNull(
                netComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Placed after both provider assignments because it is given their values now, not a link to
    // the fields.
    this.mePresenterProvider =
        MePresenter_Factory.create(provideMeViewProvider, getApiServiceProvider);

    this.meFramentMembersInjector = MeFrament_MembersInjector.create(mePresenterProvider);
  }

  @Override
  public void inject(MeFrament view) {
    meFramentMembersInjector.injectMembers(view);
  }

  public static final class Builder {
    private MeModle meModle;

    private NetComponent netComponent;

    private Builder() {}

    public MeComponent build() {
      // build is rejected with IllegalStateException until both meModle and netComponent have been
      // set.
      if (meModle == null) {
        throw new IllegalStateException(MeModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMeComponent(this);
    }

    public Builder meModle(MeModle meModle) {
      // A null module is refused at once by checkNotNull.
      this.meModle = Preconditions.checkNotNull(meModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
