/*
 * Dagger component that fills the injected fields of the three shop screens, drawing bindings from
 * ShopDetailModle and from the NetComponent instance it depends on.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ShopDetailModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.ShopDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopMainActivity;

import dagger.Component;

/**
 * Bindings marked UserScope are created once per built component instance, so each separately
 * built component holds its own copies.
 */
@UserScope
@Component(dependencies = NetComponent.class, modules = ShopDetailModle.class)
public interface ShopDetailComponent {
    void inject(ShopDetailActivity activity);
    void inject(ShopIndexActivity activity);
    void inject(ShopMainActivity activity);
}
