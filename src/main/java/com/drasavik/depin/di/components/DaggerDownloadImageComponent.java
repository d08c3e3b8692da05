/*
 * Hands GenerateQCActivity a DownloadImagePresenter through Dagger. Builder accepts a
 * DownloadImageModle and a NetComponent, rejecting null at each setter and a missing value in
 * build(). The private constructor calls initialize once. It joins the module's view provider and
 * an ApiService provider backed by NetComponent into the presenter factory, and the activity's
 * members injector holds that presenter provider for inject to use.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.DownloadImageModle;
import com.drasavik.depin.di.modules.DownloadImageModle_ProvideDownloadImageViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.DownloadImageContract;
import com.drasavik.depin.presenter.DownloadImagePresenter;
import com.drasavik.depin.presenter.DownloadImagePresenter_Factory;
import com.drasavik.depin.ui.GenerateQCActivity;
import com.drasavik.depin.ui.GenerateQCActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDownloadImageComponent implements DownloadImageComponent {
  private Provider<DownloadImageContract.View> provideDownloadImageViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<DownloadImagePresenter> downloadImagePresenterProvider;

  private MembersInjector<GenerateQCActivity> generateQCActivityMembersInjector;

  private DaggerDownloadImageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every create call stores the provider references it receives, so this sequence must be kept:
   * view and ApiService providers, then the presenter provider, then the members injector.
   * Otherwise a null provider is captured.
   */
  private void initialize(final Builder builder) {
    this.provideDownloadImageViewProvider =
        DownloadImageModle_ProvideDownloadImageViewFactory.create(builder.downloadImageModle);
    // ApiService is obtained from NetComponent on each get(), not when the component is built. A
    // null result throws NullPointerException with the message below.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.downloadImagePresenterProvider =
        DownloadImagePresenter_Factory.create(
            provideDownloadImageViewProvider, getApiServiceProvider);
    this.generateQCActivityMembersInjector =
        GenerateQCActivity_MembersInjector.create(downloadImagePresenterProvider);
  }

  @Override
  public void inject(GenerateQCActivity generateQCActivity) {
    generateQCActivityMembersInjector.injectMembers(generateQCActivity);
  }

  public static final class Builder {
    private DownloadImageModle downloadImageModle;

    private NetComponent netComponent;

    private Builder() {}

    public DownloadImageComponent build() {
      // The module is checked first, so if both values are missing the exception mentions
      // DownloadImageModle.
      if (downloadImageModle == null) {
        throw new IllegalStateException(DownloadImageModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDownloadImageComponent(this);
    }

    /**
     * checkNotNull rejects null at once with NullPointerException; a later call overwrites the
     * stored module.
     */
    public Builder downloadImageModle(DownloadImageModle downloadImageModle) {
      this.downloadImageModle = Preconditions.checkNotNull(downloadImageModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
