/*
 * Declares a UserScope component that injects FavorProductFrament from FavorProductListModle
 * bindings plus the network objects NetComponent exposes, which its builder must receive.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.FavorProductListModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.favorframent.FavorProductFrament;

import dagger.Component;

@UserScope
@Component(
  modules = FavorProductListModle.class,
  dependencies = NetComponent.class
)
public interface FavorProductListComponent {
  void inject(FavorProductFrament frament);
}
