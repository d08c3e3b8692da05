/*
 * Declares a UserScope component that injects ProductImgSearchActivity from ProductImgSearchModle
 * bindings and the objects NetComponent exposes, which must be supplied when building it.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductImgSearchModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.ProductImgSearchActivity;

import dagger.Component;

@UserScope
@Component(
  modules = ProductImgSearchModle.class,
  dependencies = NetComponent.class
)
public interface ProductImgSearchComponent {
  void inject(ProductImgSearchActivity activity);
}
