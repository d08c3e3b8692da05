/*
 * Connects CardPersonalDetailActivity to a CardPersonalDetailPresenter via Dagger. Builder takes a
 * CardPersonalDetailModle and a NetComponent, rejecting null in each setter and a missing value in
 * build(). The private constructor runs initialize once, which builds a chain: the module's view
 * provider and an ApiService provider delegating to NetComponent feed the presenter factory, and
 * that presenter provider backs the activity's members injector. inject then only applies the
 * stored injector to the given activity.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.CardPersonalDetailModle;
import com.drasavik.depin.di.modules.CardPersonalDetailModle_ProvideCardPersonalDetailViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.CardPersonalDetailContract;
import com.drasavik.depin.presenter.CardPersonalDetailPresenter;
import com.drasavik.depin.presenter.CardPersonalDetailPresenter_Factory;
import com.drasavik.depin.ui.CardPersonalDetailActivity;
import com.drasavik.depin.ui.CardPersonalDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCardPersonalDetailComponent implements CardPersonalDetailComponent {
  private Provider<CardPersonalDetailContract.View> provideCardPersonalDetailViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<CardPersonalDetailPresenter> cardPersonalDetailPresenterProvider;

  private MembersInjector<CardPersonalDetailActivity> cardPersonalDetailActivityMembersInjector;

  private DaggerCardPersonalDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The steps depend on each other in sequence. The presenter factory receives the view and
   * ApiService providers as they stand when it is created, and the members injector receives the
   * presenter provider. Moving any assignment later would hand a null provider to the step that
   * uses it.
   */
  private void initialize(final Builder builder) {
    this.provideCardPersonalDetailViewProvider =
        CardPersonalDetailModle_ProvideCardPersonalDetailViewFactory.create(
            builder.cardPersonalDetailModle);
    // The NetComponent reference is copied into the anonymous factory, so later builder use cannot
    // change it. getApiService is called lazily on each get(), and a null result throws
    // NullPointerException with the quoted message.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.cardPersonalDetailPresenterProvider =
        CardPersonalDetailPresenter_Factory.create(
            provideCardPersonalDetailViewProvider, getApiServiceProvider);
    this.cardPersonalDetailActivityMembersInjector =
        CardPersonalDetailActivity_MembersInjector.create(cardPersonalDetailPresenterProvider);
  }

  @Override
  public void inject(CardPersonalDetailActivity cardPersonalDetailActivity) {
    cardPersonalDetailActivityMembersInjector.injectMembers(cardPersonalDetailActivity);
  }

  public static final class Builder {
    private CardPersonalDetailModle cardPersonalDetailModle;

    private NetComponent netComponent;

    private Builder() {}

    public CardPersonalDetailComponent build() {
      // The module is checked before netComponent, so when both are missing the exception names
      // CardPersonalDetailModle.
      if (cardPersonalDetailModle == null) {
        throw new IllegalStateException(
            CardPersonalDetailModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCardPersonalDetailComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException, so once this setter returns the field is
     * non-null; a second call simply replaces the earlier module.
     */
    public Builder cardPersonalDetailModle(CardPersonalDetailModle cardPersonalDetailModle) {
      this.cardPersonalDetailModle = Preconditions.checkNotNull(cardPersonalDetailModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
