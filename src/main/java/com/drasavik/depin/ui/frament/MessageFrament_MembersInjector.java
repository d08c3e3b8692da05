/*
 * Sets MessageFrament's presenter field to the value of a SysNoticeListPresenter Provider. This is
 * done either through an instance made by create and its injectMembers method, or in one step
 * through the static injectPresenter, which needs no instance.
 */
package com.drasavik.depin.ui.frament;

import com.drasavik.depin.presenter.SysNoticeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageFrament_MembersInjector implements MembersInjector<MessageFrament> {
  private final Provider<SysNoticeListPresenter> presenterProvider;

  public MessageFrament_MembersInjector(Provider<SysNoticeListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageFrament> create(
      Provider<SysNoticeListPresenter> presenterProvider) {
    return new MessageFrament_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageFrament instance) {
    // Only this path rejects a null fragment; injectPresenter assumes the instance is non-null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MessageFrament instance, Provider<SysNoticeListPresenter> presenterProvider) {
    // The field is overwritten on each call with whatever the provider returns at that moment.
    instance.presenter = presenterProvider.get();
  }
}
