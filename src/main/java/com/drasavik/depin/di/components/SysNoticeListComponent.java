/*
 * Dagger component that injects the message fragment using SysNoticeModle bindings and whatever
 * the NetComponent dependency exposes.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.SysNoticeModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.frament.MessageFrament;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class, modules = SysNoticeModle.class)
public interface SysNoticeListComponent {
    void inject(MessageFrament messageFrament);
}
