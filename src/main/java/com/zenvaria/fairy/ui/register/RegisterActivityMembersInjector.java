/*
 * Fills RegisterActivity's injected presenter field for Dagger. Each injectMembers call takes a
 * value from presenterProvider and writes it into the given activity, rejecting a null activity
 * with a NullPointerException. injectPresenter does the same write as a static helper.
 */
package com.zenvaria.fairy.ui.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivityMembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  public RegisterActivityMembersInjector(
      Provider<RegisterPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresenter> presenterProvider) {
    return new RegisterActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    instance.presenter = presenterProvider.get();
  }

  /**
   * This skips the null check, so a null instance fails on the field write rather than with the
   * message above.
   */
  public static void injectPresenter(
      RegisterActivity instance, Provider<RegisterPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
