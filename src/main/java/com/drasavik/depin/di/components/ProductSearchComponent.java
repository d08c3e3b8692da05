/*
 * Declares a UserScope component shared by two search activities and two shop index fragments, all
 * drawing on ProductSearchModle bindings and the objects NetComponent exposes. The inject overload
 * is chosen by the argument's static type, so each screen passes itself to the matching inject.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductSearchModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.ProductSearchActivity;
import com.drasavik.depin.ui.ShopProductSearchActivity;
import com.drasavik.depin.ui.shopframent.ShopIndexFrament;
import com.drasavik.depin.ui.shopframent.ShopIndexProductFrament;

import dagger.Component;

@UserScope
@Component(
        modules = ProductSearchModle.class,
        dependencies = NetComponent.class
)
public interface ProductSearchComponent {
    void inject(ProductSearchActivity activity);

    void inject(ShopProductSearchActivity activity);

    void inject(ShopIndexFrament frament);

    void inject(ShopIndexProductFrament frament);
}
