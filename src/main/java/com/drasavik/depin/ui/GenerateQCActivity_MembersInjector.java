/*
 * Dagger MembersInjector that fills GenerateQCActivity's package-visible presenter field from a
 * Provider. Each call takes a fresh value from the provider. injectMembers throws
 * NullPointerException for a null activity, while the static injectPresenter writes the field
 * without that check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.DownloadImagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenerateQCActivity_MembersInjector implements MembersInjector<GenerateQCActivity> {
  private final Provider<DownloadImagePresenter> presenterProvider;

  public GenerateQCActivity_MembersInjector(Provider<DownloadImagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GenerateQCActivity> create(
      Provider<DownloadImagePresenter> presenterProvider) {
    return new GenerateQCActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GenerateQCActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      GenerateQCActivity instance, Provider<DownloadImagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
