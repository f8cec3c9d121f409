/*
 * Fills ListActivity's presenter field from a Provider of SearchPresenter; create wraps the
 * provider, and each injectMembers call takes a value from get().
 */
package com.zenvaria.fairy.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListActivity_MembersInjector implements MembersInjector<ListActivity> {
  private final Provider<SearchPresenter> presenterProvider;

  public ListActivity_MembersInjector(Provider<SearchPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ListActivity> create(Provider<SearchPresenter> presenterProvider) {
    return new ListActivity_MembersInjector(presenterProvider);
  }

  @Override public void injectMembers(ListActivity instance) {
    // A null activity fails at once with NullPointerException instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form for the single field; unlike injectMembers, it makes no null check on instance.
   */
  public static void injectPresenter(ListActivity instance, Provider<SearchPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
