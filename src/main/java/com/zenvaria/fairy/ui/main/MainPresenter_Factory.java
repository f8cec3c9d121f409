/*
 * Creates MainPresenter instances: newInstance builds one through its constructor with the view
 * from viewProvider, then hands it to membersInjector to fill its injected fields. get simply
 * delegates to newInstance.
 */
package com.zenvaria.fairy.ui.main;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.zenvaria.support.mvp.view.BaseView;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory {
  private static final boolean $assertionsOff;

  private final MembersInjector<MainPresenter> membersInjector;
  private final Provider<BaseView> viewProvider;

  static {
    $assertionsOff = true;
  }

  @Override
public Object get() {
      return newInstance();
  }
  public MainPresenter_Factory(
          MembersInjector<MainPresenter> membersInjector, Provider<BaseView> viewProvider) {
    if (!$assertionsOff && membersInjector == null) {
      throw new AssertionError();
    }
    this.membersInjector = membersInjector;
    if (!$assertionsOff && viewProvider == null) {
      throw new AssertionError();
    }
    this.viewProvider = viewProvider;
  }

  /**
   * Fields are injected only after the constructor returns, so the constructor cannot use the
   * repository field.
   */
  public MainPresenter newInstance() {
    return MembersInjectors.injectMembers(
        membersInjector, new MainPresenter(viewProvider.get()));
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector, Provider<BaseView> viewProvider) {
    return new MainPresenter_Factory(membersInjector, viewProvider);
  }
}
