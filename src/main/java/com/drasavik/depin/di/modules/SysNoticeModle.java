/*
 * Holds the notice-list view given at construction and, as a Dagger module, returns that same
 * instance wherever SysNoticeListContract.View is injected.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.SysNoticeListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SysNoticeModle {
    private final SysNoticeListContract.View mView;

    public SysNoticeModle(SysNoticeListContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public SysNoticeListContract.View provideSysNoticeListView() {
        return mView;
    }
}
