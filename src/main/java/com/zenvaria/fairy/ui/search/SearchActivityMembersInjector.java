/*
 * Sets SearchActivity's presenter field from a SearchPresenter provider, either through
 * injectMembers, which rejects a null activity with a NullPointerException, or through the static
 * injectPresenter, which skips that check. The provider's get() is called once for each injection.
 */
package com.zenvaria.fairy.ui.search;

import dagger.MembersInjector;

import com.zenvaria.fairy.ui.list.SearchPresenter;

import javax.inject.Provider;

public final class SearchActivityMembersInjector implements
    MembersInjector<SearchActivity> {
  private final Provider<SearchPresenter> presenterProvider;

  public SearchActivityMembersInjector(Provider<SearchPresenter> presenterProvider) {
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchPresenter> presenterProvider) {
    return new SearchActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SearchActivity instance, Provider<SearchPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
