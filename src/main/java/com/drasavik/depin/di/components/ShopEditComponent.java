/*
 * Dagger component that injects the shop edit screen, combining ShopEditModle bindings with those
 * that NetComponent exposes.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ShopEditModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.ShopEditActivity;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class, modules = ShopEditModle.class)
public interface ShopEditComponent {
    void inject(ShopEditActivity activity);
}
