/*
 * Supplies RegisterPresenter objects to the dependency graph, building a new one on every get()
 * call. Construction happens before field injection, so the presenter's constructor runs while its
 * remote field is still unset. A shared presenter therefore has to come from scoping outside this
 * factory.
 */
package com.zenvaria.fairy.ui.register;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.zenvaria.support.mvp.view.BaseView;

import javax.inject.Provider;

/**
 * Builds a RegisterPresenter from the view provider, then passes it with the members injector to
 * MembersInjectors.injectMembers.
 */
public final class RegisterPresenterFactory implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  public RegisterPresenterFactory(
      MembersInjector<RegisterPresenter> membersInjector, Provider<BaseView> viewProvider) {
    // These asserts are active only with assertions enabled, so a null argument may otherwise
    // surface later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public RegisterPresenter get() {
    return createPresenter();
  }

  public RegisterPresenter createPresenter() {
    return MembersInjectors.injectMembers(membersInjector, new RegisterPresenter(viewProvider.get()));
  }

  public static Factory<RegisterPresenter> create(
      MembersInjector<RegisterPresenter> membersInjector, Provider<BaseView> viewProvider) {
    return new RegisterPresenterFactory(membersInjector, viewProvider);
  }
}
