/*
 * Adapts UploadFileModle.provideUploadFileView to Dagger's Factory interface. create wraps a
 * module, and every get() delegates to it without caching anything.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.UploadFileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadFileModle_ProvideUploadFileViewFactory
    implements Factory<UploadFileContract.View> {
  private final UploadFileModle module;

  public UploadFileModle_ProvideUploadFileViewFactory(UploadFileModle module) {
    this.module = module;
  }

  @Override
  public UploadFileContract.View get() {
    // A null view from the module fails here with NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        module.provideUploadFileView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UploadFileContract.View> create(UploadFileModle module) {
    return new UploadFileModle_ProvideUploadFileViewFactory(module);
  }
}
