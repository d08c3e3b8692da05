/*
 * Dagger members injector that fills UserFavorCategoryActivity's presenter field from a
 * CategoryPresenter provider; the instance method rejects a null activity, but the static helper
 * does not.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFavorCategoryActivity_MembersInjector
    implements MembersInjector<UserFavorCategoryActivity> {
  private final Provider<CategoryPresenter> presenterProvider;

  public UserFavorCategoryActivity_MembersInjector(Provider<CategoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserFavorCategoryActivity> create(
      Provider<CategoryPresenter> presenterProvider) {
    return new UserFavorCategoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserFavorCategoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called on each injection, so its scope decides whether the presenter is
    // shared.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UserFavorCategoryActivity instance, Provider<CategoryPresenter> presenterProvider) {
    // The same assignment without the null check, so a null instance fails with
    // NullPointerException on the field write.
    instance.presenter = presenterProvider.get();
  }
}
