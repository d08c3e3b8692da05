/*
 * Declares a UserScope component injecting IndexFrament, combining MainModle bindings with what
 * NetComponent exposes; a NetComponent instance is required to build it.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.MainModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.frament.IndexFrament;

import dagger.Component;

@UserScope
@Component(
  modules = MainModle.class,
  dependencies = NetComponent.class
)
public interface MainComponent {
  void inject(IndexFrament frament);
}
