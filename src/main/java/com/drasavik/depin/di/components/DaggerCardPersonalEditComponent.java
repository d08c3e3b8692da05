/*
 * Links CardPersonalEditActivity to a CardPersonalEditPresenter via Dagger. A Builder gathers a
 * CardPersonalEditModle and a NetComponent; the setters reject null, and build() throws
 * IllegalStateException if either was never set. Construction runs initialize a single time: the
 * module's view provider and an ApiService provider backed by NetComponent go into the presenter
 * factory, whose provider the activity's members injector then holds for use by inject.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.CardPersonalEditModle;
import com.drasavik.depin.di.modules.CardPersonalEditModle_ProvideCardPersonalEditViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.CardPersonalEditContract;
import com.drasavik.depin.presenter.CardPersonalEditPresenter;
import com.drasavik.depin.presenter.CardPersonalEditPresenter_Factory;
import com.drasavik.depin.ui.CardPersonalEditActivity;
import com.drasavik.depin.ui.CardPersonalEditActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCardPersonalEditComponent implements CardPersonalEditComponent {
  private Provider<CardPersonalEditContract.View> provideCardPersonalEditViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<CardPersonalEditPresenter> cardPersonalEditPresenterProvider;

  private MembersInjector<CardPersonalEditActivity> cardPersonalEditActivityMembersInjector;

  private DaggerCardPersonalEditComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments must stay in this order, because each create call keeps the provider references it
   * receives. If the presenter factory were made before the view or ApiService provider was
   * assigned, it would hold null and fail on first use.
   */
  private void initialize(final Builder builder) {
    this.provideCardPersonalEditViewProvider =
        CardPersonalEditModle_ProvideCardPersonalEditViewFactory.create(
            builder.cardPersonalEditModle);
    // getApiService is called on each get() rather than once, so the ApiService comes from
    // NetComponent at presenter creation time; a null return raises NullPointerException.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.cardPersonalEditPresenterProvider =
        CardPersonalEditPresenter_Factory.create(
            provideCardPersonalEditViewProvider, getApiServiceProvider);
    this.cardPersonalEditActivityMembersInjector =
        CardPersonalEditActivity_MembersInjector.create(cardPersonalEditPresenterProvider);
  }

  @Override
  public void inject(CardPersonalEditActivity cardPersonalEditActivity) {
    cardPersonalEditActivityMembersInjector.injectMembers(cardPersonalEditActivity);
  }

  public static final class Builder {
    private CardPersonalEditModle cardPersonalEditModle;

    private NetComponent netComponent;

    private Builder() {}

    public CardPersonalEditComponent build() {
      // The module check runs before the netComponent check, so if neither was supplied the
      // reported class is CardPersonalEditModle.
      if (cardPersonalEditModle == null) {
        throw new IllegalStateException(
            CardPersonalEditModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCardPersonalEditComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on null, so this field never holds null after a
     * call; repeated calls keep the last module.
     */
    public Builder cardPersonalEditModle(CardPersonalEditModle cardPersonalEditModle) {
      this.cardPersonalEditModle = Preconditions.checkNotNull(cardPersonalEditModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
