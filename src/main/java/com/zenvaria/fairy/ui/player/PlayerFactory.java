/*
 * Builds a PlayPresenter for Dagger. Each get() constructs a new one from the view that
 * viewProvider supplies, then passes it through membersInjector so its injected fields are filled
 * before it is returned.
 */
package com.zenvaria.fairy.ui.player;

import com.zenvaria.support.mvp.view.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlayerFactory implements Factory<PlayPresenter> {
  private final MembersInjector<PlayPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  public PlayerFactory(
      MembersInjector<PlayPresenter> membersInjector, Provider<BaseView> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public PlayPresenter get() {
    // MembersInjectors.injectMembers returns the same instance after injecting it, so the caller
    // gets a fully populated presenter.
    return MembersInjectors.injectMembers(membersInjector, new PlayPresenter(viewProvider.get()));
  }

  public static Factory<PlayPresenter> create(
      MembersInjector<PlayPresenter> membersInjector, Provider<BaseView> viewProvider) {
    return new PlayerFactory(membersInjector, viewProvider);
  }
}
