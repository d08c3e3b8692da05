/*
 * Declares a UserScope component that injects ProductListActivity and ProductManageListActivity
 * from ProductModle bindings plus the objects NetComponent exposes, which must be supplied at
 * build time.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.ProductListActivity;
import com.drasavik.depin.ui.ProductManageListActivity;

import dagger.Component;

@UserScope
@Component(
  modules = ProductModle.class,
  dependencies = NetComponent.class
)
public interface ProductListComponent {
  void inject(ProductListActivity activity);

  void inject(ProductManageListActivity activity);
}
