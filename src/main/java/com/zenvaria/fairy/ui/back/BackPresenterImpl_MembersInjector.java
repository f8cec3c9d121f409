/*
 * Fills BackPresenterImpl's MediaApi field from a Provider. The instance method rejects a null
 * presenter and then assigns provider.get(); the static overload makes the same assignment with a
 * provider passed in by the caller. Each call asks the provider again, so whether presenters share
 * one MediaApi depends on that provider.
 */
package com.zenvaria.fairy.ui.back;

import com.zenvaria.app.mvp.contract.MediaApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackPresenterImpl_MembersInjector implements MembersInjector<BackPresenterImpl> {
    private static final boolean ASSERTIONS_DISABLED = true;

    public static MembersInjector<BackPresenterImpl> create(Provider<MediaApi> provider) {
        return new BackPresenterImpl_MembersInjector(provider);
    }

    public static void injectMembers(BackPresenterImpl backPresenterImpl, Provider<MediaApi> provider) {
        backPresenterImpl.movieRepository = provider.get();
    }

    private final Provider<MediaApi> repositoryProvider;

    public BackPresenterImpl_MembersInjector(Provider<MediaApi> provider) {
        // ASSERTIONS_DISABLED is true, so the provider is stored without the null check taking
        // effect.
        if (ASSERTIONS_DISABLED || provider != null) {
            this.repositoryProvider = provider;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public void injectMembers(BackPresenterImpl backPresenterImpl) {
        if (backPresenterImpl == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        backPresenterImpl.movieRepository = this.repositoryProvider.get();
    }
}
