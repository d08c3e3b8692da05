/*
 * Gives IndexFrament its MainPresenter, built from the view that MainModle provides and the
 * ApiService of a caller-supplied NetComponent. A Builder collects MainModle and NetComponent, and
 * build checks both. initialize then links the view and ApiService providers into the presenter
 * provider, and that into the fragment's members injector.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.MainModle;
import com.drasavik.depin.di.modules.MainModle_ProvideMainViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.MainContract;
import com.drasavik.depin.presenter.MainPresenter;
import com.drasavik.depin.presenter.MainPresenter_Factory;
import com.drasavik.depin.ui.frament.IndexFrament;
import com.drasavik.depin.ui.frament.IndexFrament_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
  private Provider<MainContract.View> provideMainViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<IndexFrament> indexFramentMembersInjector;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideMainViewProvider = MainModle_ProvideMainViewFactory.create(builder.mainModle);

    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Holds its own copy of the builder's reference, so later setter calls on that builder
          // leave this component unchanged.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            // No caching at this level: each get() triggers a fresh getApiService call, and a null
            // answer throws NullPointerException.
            return Preconditions.checkNotNull(
                netComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Needs both providers already assigned, since it receives their current references;
    // reordering would hand it nulls.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(provideMainViewProvider, getApiServiceProvider);

    this.indexFramentMembersInjector = IndexFrament_MembersInjector.create(mainPresenterProvider);
  }

  @Override
  public void inject(IndexFrament view) {
    // Injection is the only entry point; the presenter is requested through the provider chain at
    // this call, not when the component is built.
    indexFramentMembersInjector.injectMembers(view);
  }

  public static final class Builder {
    private MainModle mainModle;

    private NetComponent netComponent;

    private Builder() {}

    public MainComponent build() {
      if (mainModle == null) {
        throw new IllegalStateException(MainModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModle(MainModle mainModle) {
      // Rejects null immediately, so build's own null test only catches a missing call.
      this.mainModle = Preconditions.checkNotNull(mainModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
