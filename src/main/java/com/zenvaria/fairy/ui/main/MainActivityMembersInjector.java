/*
 * Fills MainActivity.presenter from a Provider of MainPresenter. injectMembers rejects a null
 * activity with a NullPointerException, while the static injectPresenter assigns the field without
 * that check. $assertionsOff is set true in the static block, so the constructor's null check
 * never throws.
 */
package com.zenvaria.fairy.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private static final boolean $assertionsOff;

  private final Provider<MainPresenter> presenterProvider;

  static {
    $assertionsOff = true;
  }

  public MainActivityMembersInjector(Provider<MainPresenter> presenterProvider) {
    if (!$assertionsOff && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> presenterProvider) {
    return new MainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call. Whether activities share one presenter depends on
    // that provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MainActivity instance, Provider<MainPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
