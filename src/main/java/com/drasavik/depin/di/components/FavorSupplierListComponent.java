/*
 * Declares a UserScope component that injects FavorSupplierFrament from FavorSupplierListModle
 * bindings plus the network objects NetComponent exposes, which its builder must receive.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.FavorSupplierListModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.favorframent.FavorSupplierFrament;

import dagger.Component;

@UserScope
@Component(
  modules = FavorSupplierListModle.class,
  dependencies = NetComponent.class
)
public interface FavorSupplierListComponent {
  void inject(FavorSupplierFrament frament);
}
