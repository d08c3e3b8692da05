/*
 * Dagger component shared by the market detail and shop search screens, which both receive
 * bindings from ShopListModle and from NetComponent.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ShopListModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.MarketDetailActivity;
import com.drasavik.depin.ui.ShopSearchActivity;

import dagger.Component;

/**
 * A UserScope binding is shared by every screen injected through one instance of this component.
 */
@UserScope
@Component(dependencies = NetComponent.class, modules = ShopListModle.class)
public interface ShopListComponent {
    void inject(MarketDetailActivity activity);
    void inject(ShopSearchActivity activity);
}
