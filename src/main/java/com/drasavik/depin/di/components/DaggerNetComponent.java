/*
 * Builds and caches the networking stack: an OkHttpClient feeds a Retrofit instance, which feeds
 * the ApiService. NetModle makes each of them through a provider wrapped in DoubleCheck, so each
 * object is created on first request and then reused by that component. As a result, getOkHttp
 * returns the same client the Retrofit instance was built with. Separate components, for example
 * from two create() calls, hold separate stacks.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.NetModle;
import com.drasavik.depin.di.modules.NetModle_ProvideApiServiceFactory;
import com.drasavik.depin.di.modules.NetModle_ProvideOkHttpClientFactory;
import com.drasavik.depin.di.modules.NetModle_ProvideRetrofitFactory;
import com.drasavik.depin.model.api.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private DaggerNetComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), which falls back to a new NetModle.
   */
  public static NetComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetModle_ProvideOkHttpClientFactory.create(builder.netModle));

    // Receives the cached client provider, not a new factory, so Retrofit shares the client that
    // getOkHttp hands out.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModle_ProvideRetrofitFactory.create(builder.netModle, provideOkHttpClientProvider));

    this.provideApiServiceProvider =
        DoubleCheck.provider(
            NetModle_ProvideApiServiceFactory.create(builder.netModle, provideRetrofitProvider));
  }

  @Override
  public ApiService getApiService() {
    return provideApiServiceProvider.get();
  }

  @Override
  public OkHttpClient getOkHttp() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return provideRetrofitProvider.get();
  }

  public static final class Builder {
    private NetModle netModle;

    private Builder() {}

    public NetComponent build() {
      if (netModle == null) {
        // An unset module is replaced by a default NetModle instead of failing.
        this.netModle = new NetModle();
      }
      return new DaggerNetComponent(this);
    }

    public Builder netModle(NetModle netModle) {
      this.netModle = Preconditions.checkNotNull(netModle);
      return this;
    }
  }
}
