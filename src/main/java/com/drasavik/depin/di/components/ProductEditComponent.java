/*
 * Declares a UserScope component serving three product-editing activities (main, photo and prop
 * data) from ProductEditModle bindings and the objects NetComponent exposes. Each inject overload
 * fills the injected members of one activity type.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductEditModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.ProductEditMainActivity;
import com.drasavik.depin.ui.ProductEditPhotoActivity;
import com.drasavik.depin.ui.ProductEditPropDataActivity;

import dagger.Component;

@UserScope
@Component(
  modules = ProductEditModle.class,
  dependencies = NetComponent.class
)
public interface ProductEditComponent {
  void inject(ProductEditMainActivity activity);

  void inject(ProductEditPhotoActivity activity);

  void inject(ProductEditPropDataActivity activity);
}
