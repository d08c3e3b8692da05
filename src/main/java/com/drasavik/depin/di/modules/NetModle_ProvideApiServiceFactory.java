/*
 * Produces the ApiService on each get(). It first pulls a Retrofit from its provider and then
 * passes that to NetModle.provideApiService, so the Retrofit must be available before the service
 * can exist. If the module returns null, checkNotNull throws instead of returning it.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModle_ProvideApiServiceFactory implements Factory<ApiService> {
  private final NetModle module;

  /**
   * Queried on every get(); whether each call sees the same Retrofit depends on the provider
   * passed in.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModle_ProvideApiServiceFactory(NetModle module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.provideApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(NetModle module, Provider<Retrofit> retrofitProvider) {
    return new NetModle_ProvideApiServiceFactory(module, retrofitProvider);
  }
}
