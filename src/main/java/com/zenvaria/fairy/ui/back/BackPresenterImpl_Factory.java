/*
 * Dagger factory that builds a new BackPresenterImpl on every get. It takes a BaseView from the
 * view provider, constructs the presenter with it, and runs the members injector on the new
 * instance before returning it.
 */
package com.zenvaria.fairy.ui.back;

import com.zenvaria.support.mvp.view.BaseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BackPresenterImpl_Factory implements Factory<BackPresenterImpl> {
    private static final boolean ASSERTIONS_DISABLED = true;
    private final MembersInjector<BackPresenterImpl> membersInjector;
    private final Provider<BaseView> viewProvider;

    @Override
    public BackPresenterImpl get() {
        return newInstance();
    }

    public BackPresenterImpl_Factory(MembersInjector<BackPresenterImpl> injector, Provider<BaseView> provider) {
        if (ASSERTIONS_DISABLED || injector != null) {
            this.membersInjector = injector;
            if (ASSERTIONS_DISABLED || provider != null) {
                this.viewProvider = provider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public BackPresenterImpl newInstance() {
        // Construction comes first and injection second, so members that the injector fills are
        // not yet set while BackPresenterImpl's constructor runs.
        return MembersInjectors.injectMembers(this.membersInjector, new BackPresenterImpl(this.viewProvider.get()));
    }

    public static Factory<BackPresenterImpl> create(MembersInjector<BackPresenterImpl> injector, Provider<BaseView> provider) {
        return new BackPresenterImpl_Factory(injector, provider);
    }
}
