/*
 * Fills the remote field of a RegisterPresenter from a MediaApi provider, either through the
 * MembersInjector interface or through the static injectPresenter. The provider's get() is called
 * once for each injection, so whether presenters share one MediaApi depends on that provider.
 */
package com.zenvaria.fairy.ui.register;

import dagger.MembersInjector;

import com.zenvaria.app.mvp.contract.MediaApi;

import javax.inject.Provider;

public final class RegisterMembersInjector implements MembersInjector<RegisterPresenter> {
  private final Provider<MediaApi> dataSourceProvider;

  public RegisterMembersInjector(Provider<MediaApi> dataSourceProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider first fails at
    // injection time.
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<RegisterPresenter> create(Provider<MediaApi> dataSourceProvider) {
    return new RegisterMembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(RegisterPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.remote = dataSourceProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null instance fails on the field assignment
   * instead.
   */
  public static void injectPresenter(
      RegisterPresenter instance, Provider<MediaApi> dataSourceProvider) {
    instance.remote = dataSourceProvider.get();
  }
}
