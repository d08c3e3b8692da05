/*
 * Gives six fragment-like screens a CirclePresenter through Dagger: CircleIndexFrame,
 * CircleFollowFrame, CircleHotFrame, CircleSeekFrame, CircleNewestFrame and ShopIndexCircleFrame.
 * A Builder collects a CircleModle and a NetComponent, and build() throws if either is missing.
 * initialize runs once from the private constructor. It turns the module's view binding and
 * NetComponent's ApiService into one presenter provider, then creates a separate members injector
 * per target type, all drawing on that provider. Each inject overload simply runs the injector
 * stored for its type.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.CircleModle;
import com.drasavik.depin.di.modules.CircleModle_ProvideMeViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.CircleContract;
import com.drasavik.depin.presenter.CirclePresenter;
import com.drasavik.depin.presenter.CirclePresenter_Factory;
import com.drasavik.depin.ui.circleframe.CircleFollowFrame;
import com.drasavik.depin.ui.circleframe.CircleFollowFrame_MembersInjector;
import com.drasavik.depin.ui.circleframe.CircleHotFrame;
import com.drasavik.depin.ui.circleframe.CircleHotFrame_MembersInjector;
import com.drasavik.depin.ui.circleframe.CircleIndexFrame;
import com.drasavik.depin.ui.circleframe.CircleIndexFrame_MembersInjector;
import com.drasavik.depin.ui.circleframe.CircleNewestFrame;
import com.drasavik.depin.ui.circleframe.CircleNewestFrame_MembersInjector;
import com.drasavik.depin.ui.circleframe.CircleSeekFrame;
import com.drasavik.depin.ui.circleframe.CircleSeekFrame_MembersInjector;
import com.drasavik.depin.ui.shopframent.ShopIndexCircleFrame;
import com.drasavik.depin.ui.shopframent.ShopIndexCircleFrame_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCircleComponent implements CircleComponent {
  private Provider<CircleContract.View> provideMeViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<CirclePresenter> circlePresenterProvider;

  private MembersInjector<CircleIndexFrame> circleIndexFrameMembersInjector;

  private MembersInjector<CircleFollowFrame> circleFollowFrameMembersInjector;

  private MembersInjector<CircleHotFrame> circleHotFrameMembersInjector;

  private MembersInjector<CircleSeekFrame> circleSeekFrameMembersInjector;

  private MembersInjector<CircleNewestFrame> circleNewestFrameMembersInjector;

  private MembersInjector<ShopIndexCircleFrame> shopIndexCircleFrameMembersInjector;

  private DaggerCircleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters throughout initialize. Every create call keeps the provider references it is
   * given, so provideMeViewProvider and getApiServiceProvider must exist before
   * circlePresenterProvider, and that must exist before any of the six members injectors.
   * Reordering would capture null.
   */
  private void initialize(final Builder builder) {
    this.provideMeViewProvider = CircleModle_ProvideMeViewFactory.create(builder.circleModle);
    // The NetComponent is captured once, but getApiService is called on each get(). So ApiService
    // is fetched anew per presenter creation, and a null return throws NullPointerException at
    // that point.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // This single provider is passed to all six members injectors below. Any change to how the
    // presenter is built, such as a new constructor argument, therefore affects every circle frame
    // and ShopIndexCircleFrame at once.
    this.circlePresenterProvider =
        CirclePresenter_Factory.create(provideMeViewProvider, getApiServiceProvider);
    this.circleIndexFrameMembersInjector =
        CircleIndexFrame_MembersInjector.create(circlePresenterProvider);
    this.circleFollowFrameMembersInjector =
        CircleFollowFrame_MembersInjector.create(circlePresenterProvider);
    this.circleHotFrameMembersInjector =
        CircleHotFrame_MembersInjector.create(circlePresenterProvider);
    this.circleSeekFrameMembersInjector =
        CircleSeekFrame_MembersInjector.create(circlePresenterProvider);
    this.circleNewestFrameMembersInjector =
        CircleNewestFrame_MembersInjector.create(circlePresenterProvider);
    this.shopIndexCircleFrameMembersInjector =
        ShopIndexCircleFrame_MembersInjector.create(circlePresenterProvider);
  }

  /**
   * Each of these overloads forwards to its own stored injector. Java picks the overload from the
   * argument's declared type, so the matching injector is fixed at compile time.
   */
  @Override
  public void inject(CircleIndexFrame circleIndexFrame) {
    circleIndexFrameMembersInjector.injectMembers(circleIndexFrame);
  }

  @Override
  public void inject(CircleFollowFrame circleFollowFrame) {
    circleFollowFrameMembersInjector.injectMembers(circleFollowFrame);
  }

  @Override
  public void inject(CircleHotFrame circleHotFrame) {
    circleHotFrameMembersInjector.injectMembers(circleHotFrame);
  }

  @Override
  public void inject(CircleSeekFrame circleSeekFrame) {
    circleSeekFrameMembersInjector.injectMembers(circleSeekFrame);
  }

  @Override
  public void inject(CircleNewestFrame circleNewestFrame) {
    circleNewestFrameMembersInjector.injectMembers(circleNewestFrame);
  }

  /**
   * ShopIndexCircleFrame lives in another package yet is served by the same CirclePresenter
   * provider as the circle frames.
   */
  @Override
  public void inject(ShopIndexCircleFrame shopIndexCircleFrame) {
    shopIndexCircleFrameMembersInjector.injectMembers(shopIndexCircleFrame);
  }

  public static final class Builder {
    private CircleModle circleModle;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * circleModle is checked before netComponent, so with neither set the thrown message names
     * CircleModle.
     */
    public CircleComponent build() {
      if (circleModle == null) {
        throw new IllegalStateException(CircleModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCircleComponent(this);
    }

    /**
     * Null is refused here with NullPointerException, so build() only fails for a module that was
     * never supplied.
     */
    public Builder circleModle(CircleModle circleModle) {
      this.circleModle = Preconditions.checkNotNull(circleModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
