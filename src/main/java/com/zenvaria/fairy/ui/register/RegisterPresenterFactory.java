package com.zenvaria.fairy.ui.register;

import b.a.j;
import b.g;

import com.zenvaria.support.mvp.view.BaseView;

import javax.inject.Provider;

/**
 * Builds a RegisterPresenter from the view provider, then passes it with the members injector to
 * j.a.
 */
public final class RegisterPresenterFactory implements b.a.e_2 {
  private final g<RegisterPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise null arguments are stored
   * unchecked.
   */
  public RegisterPresenterFactory(
      g<RegisterPresenter> membersInjector, Provider<BaseView> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public Object b() {
    return createPresenter();
  }

  public RegisterPresenter createPresenter() {
    return j.a(membersInjector, new RegisterPresenter(viewProvider.b()));
  }

  public static b.a.e_2<RegisterPresenter> create(
      g<RegisterPresenter> membersInjector, Provider<BaseView> viewProvider) {
    return new RegisterPresenterFactory(membersInjector, viewProvider);
  }
}
