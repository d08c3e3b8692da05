/*
 * Declares a UserScope component that injects ShopAuthActivity and ShopQrCodeBindActivity from
 * ShopAuthModle bindings and the objects NetComponent exposes; building it needs a NetComponent.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ShopAuthModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.ShopAuthActivity;
import com.drasavik.depin.ui.ShopQrCodeBindActivity;

import dagger.Component;

@UserScope
@Component(
  modules = ShopAuthModle.class,
  dependencies = NetComponent.class
)
public interface ShopAuthComponent {
  void inject(ShopAuthActivity activity);

  void inject(ShopQrCodeBindActivity activity);
}
