/*
 * Declares the UserScope component that injects GenerateQCActivity from DownloadImageModle
 * bindings and the objects NetComponent exposes; a NetComponent must be supplied to build it.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.DownloadImageModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.GenerateQCActivity;

import dagger.Component;

@UserScope
@Component(
  modules = DownloadImageModle.class,
  dependencies = NetComponent.class
)
public interface DownloadImageComponent {
  void inject(GenerateQCActivity activity);
}
