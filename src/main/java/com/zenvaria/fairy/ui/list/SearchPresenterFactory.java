/*
 * Builds a SearchPresenter for Dagger: it constructs the presenter with the view from
 * viewProvider, then runs membersInjector to set the repository field. Because of that order, the
 * repository is not yet set while the constructor runs. Each call to get() or newInstance()
 * returns a new presenter.
 */
package com.zenvaria.fairy.ui.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.zenvaria.support.mvp.view.BaseView;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory {
    /**
     * Set to true in the static block, so the null checks in the constructor never throw.
     */
    private static final boolean $assertionsDisabled;
    private final MembersInjector<SearchPresenter> membersInjector;
    private final Provider<BaseView> viewProvider;

    static {
        $assertionsDisabled = true;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public SearchPresenterFactory(MembersInjector<SearchPresenter> membersInjector, Provider<BaseView> viewProvider) {
        if (!$assertionsDisabled && membersInjector == null) {
            throw new AssertionError();
        } else {
            this.membersInjector = membersInjector;
            if (!$assertionsDisabled && viewProvider == null) {
                throw new AssertionError();
            } else {
                this.viewProvider = viewProvider;
            }
        }
    }

    public SearchPresenter newInstance() {
        // Constructor injection happens first, then field injection through
        // MembersInjectors.injectMembers, whose result is returned.
        return MembersInjectors.injectMembers(this.membersInjector, new SearchPresenter(this.viewProvider.get()));
    }

    public static Factory<SearchPresenter> create(MembersInjector<SearchPresenter> membersInjector, Provider<BaseView> viewProvider) {
        return new SearchPresenterFactory(membersInjector, viewProvider);
    }
}
