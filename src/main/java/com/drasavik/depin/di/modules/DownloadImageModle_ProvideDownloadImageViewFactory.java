/*
 * Dagger factory that obtains DownloadImageContract.View from the held module on each get call,
 * with no caching of its own.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.DownloadImageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadImageModle_ProvideDownloadImageViewFactory implements Factory<DownloadImageContract.View> {
  private final DownloadImageModle module;

  public DownloadImageModle_ProvideDownloadImageViewFactory(DownloadImageModle module) {
    this.module = module;
  }

  @Override
  public DownloadImageContract.View get() {  
    // Preconditions.checkNotNull throws NullPointerException with the message when the module
    // returns null, so consumers never see a null view.
    return Preconditions.checkNotNull(
        module.provideDownloadImageView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper equivalent to the constructor.
   */
  public static Factory<DownloadImageContract.View> create(DownloadImageModle module) {
    return new DownloadImageModle_ProvideDownloadImageViewFactory(module);
  }
}
