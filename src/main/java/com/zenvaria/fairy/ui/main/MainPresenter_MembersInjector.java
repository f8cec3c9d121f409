/*
 * Sets MainPresenter.repository from a Provider of MediaApi. MainPresenter_Factory applies it
 * right after construction. injectMembers rejects a null presenter, while the static
 * injectRepository skips that check.
 */
package com.zenvaria.fairy.ui.main;

import com.zenvaria.app.mvp.contract.MediaApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private static final boolean $assertionsOff;

  private final Provider<MediaApi> repositoryProvider;

  static {
    $assertionsOff = true;
  }

  public MainPresenter_MembersInjector(Provider<MediaApi> repositoryProvider) {
    // With $assertionsOff always true this check never runs, so a null provider is only noticed
    // when injectMembers calls get.
    if (!$assertionsOff && repositoryProvider == null) {
      throw new AssertionError();
    }
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainPresenter> create(
                                                                            Provider<MediaApi> repositoryProvider) {
    return new MainPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection. Whether presenters share one repository
    // depends on that provider.
    instance.repository = repositoryProvider.get();
  }

  public static void injectRepository(
          MainPresenter instance, Provider<MediaApi> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
