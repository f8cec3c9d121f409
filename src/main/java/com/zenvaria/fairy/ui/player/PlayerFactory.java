package com.zenvaria.fairy.ui.player;

import com.zenvaria.support.mvp.view.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates each PlayPresenter from the view provider, then fills its injected fields before
 * returning it.
 */
public final class PlayerFactory implements Factory<PlayPresenter> {
  private final MembersInjector<PlayPresenter> presenterLazy;

  private final Provider<BaseView> sessionProvider;

  public PlayerFactory(
      MembersInjector<PlayPresenter> presenterLazy, Provider<BaseView> sessionProvider) {
    assert presenterLazy != null;
    this.presenterLazy = presenterLazy;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PlayPresenter get() {
    // The constructor needs the view; field injection can only run on the already built instance.
    return MembersInjectors.injectMembers(presenterLazy, new PlayPresenter(sessionProvider.get()));
  }

  public static Factory<PlayPresenter> create(
      MembersInjector<PlayPresenter> presenterLazy, Provider<BaseView> sessionProvider) {
    return new PlayerFactory(presenterLazy, sessionProvider);
  }
}
