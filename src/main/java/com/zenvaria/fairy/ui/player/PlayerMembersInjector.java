/*
 * Fills PlayPresenter's injected api field for Dagger. Each injectMembers call takes a value from
 * the MediaApi provider and writes it into the given presenter, and a null presenter is rejected
 * with a NullPointerException.
 */
package com.zenvaria.fairy.ui.player;

import com.zenvaria.app.mvp.contract.MediaApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerMembersInjector implements MembersInjector<PlayPresenter> {
  private final Provider<MediaApi> provider;

  public PlayerMembersInjector(
      Provider<MediaApi> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PlayPresenter> create(
      Provider<MediaApi> provider) {
    return new PlayerMembersInjector(provider);
  }

  @Override
  public void injectMembers(PlayPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = provider.get();
  }

  /**
   * Unlike injectMembers, this does no null check, so a null instance fails on the field write.
   */
  public static void injectApi(
      PlayPresenter instance, Provider<MediaApi> provider) {
    instance.api = provider.get();
  }
}
