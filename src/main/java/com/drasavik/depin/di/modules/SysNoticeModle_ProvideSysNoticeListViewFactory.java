/*
 * Supplies SysNoticeListContract.View by calling provideSysNoticeListView on a SysNoticeModle for
 * each get().
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.SysNoticeListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SysNoticeModle_ProvideSysNoticeListViewFactory
        implements Factory<SysNoticeListContract.View> {
  private final SysNoticeModle module;

  public SysNoticeModle_ProvideSysNoticeListViewFactory(SysNoticeModle module) {
    this.module = module;
  }

  @Override
  public SysNoticeListContract.View get() {
    // checkNotNull throws a NullPointerException with this message if the module holds a null
    // view, so the failure happens during injection.
    return Preconditions.checkNotNull(module.provideSysNoticeListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SysNoticeListContract.View> create(SysNoticeModle module) {
    return new SysNoticeModle_ProvideSysNoticeListViewFactory(module);
  }
}
