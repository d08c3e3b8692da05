/*
 * Declares a UserScope component that injects ProductDetailActivity from ProductDetailModle
 * bindings and the objects NetComponent exposes, which must be supplied when building it.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductDetailModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.ProductDetailActivity;

import dagger.Component;

@UserScope
@Component(
  modules = ProductDetailModle.class,
  dependencies = NetComponent.class
)
public interface ProductDetailComponent {
  void inject(ProductDetailActivity activity);
}
