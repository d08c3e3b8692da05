/*
 * Builds the Retrofit on each get(). It takes an OkHttpClient from its provider and passes it to
 * NetModle.provideRetrofit. NetModle_ProvideApiServiceFactory in turn asks for this Retrofit. A
 * null from the module throws instead of being returned.
 */
package com.drasavik.depin.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModle_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModle module;

  /**
   * Only called inside get(), so the client is created no earlier than the Retrofit that needs it.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModle_ProvideRetrofitFactory(
      NetModle module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetModle module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModle_ProvideRetrofitFactory(module, okHttpClientProvider);
  }
}
