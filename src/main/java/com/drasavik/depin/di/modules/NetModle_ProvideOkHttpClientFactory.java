/*
 * Returns NetModle's OkHttpClient on each get() and needs no other input.
 * NetModle_ProvideRetrofitFactory takes this client through its provider. A null result throws
 * instead of being returned.
 */
package com.drasavik.depin.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModle_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModle module;

  public NetModle_ProvideOkHttpClientFactory(NetModle module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetModle module) {
    return new NetModle_ProvideOkHttpClientFactory(module);
  }
}
