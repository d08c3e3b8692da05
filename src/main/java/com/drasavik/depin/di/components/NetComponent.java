/*
 * Declares the Singleton root component built from NetModle. Its three accessors are the only
 * NetModle objects that components depending on it can see.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.NetModle;
import com.drasavik.depin.model.api.ApiService;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
@Component(
  modules = NetModle.class
)
public interface NetComponent {
  Retrofit getRetrofit();
  OkHttpClient getOkHttp();
  ApiService getApiService();
}
