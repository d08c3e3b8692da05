/*
 * Dagger MembersInjector that fills CategorySelectorActivity's package-visible presenter field
 * from a Provider. injectMembers and the static injectPresenter each take a fresh value from the
 * provider.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategorySelectorActivity_MembersInjector implements MembersInjector<CategorySelectorActivity> {
  private final Provider<CategoryPresenter> presenterProvider;

  public CategorySelectorActivity_MembersInjector(Provider<CategoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategorySelectorActivity> create(
      Provider<CategoryPresenter> presenterProvider) {
    return new CategorySelectorActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CategorySelectorActivity instance) {
    // A null target fails fast with an explicit message; injectPresenter has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      CategorySelectorActivity instance, Provider<CategoryPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
