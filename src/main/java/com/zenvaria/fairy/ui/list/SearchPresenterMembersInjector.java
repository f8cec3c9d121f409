/*
 * Sets SearchPresenter's package-private repository field from a Provider<MediaApi>, either
 * through injectMembers or the static injectRepository. The field can be assigned directly because
 * this class is in the same package.
 */
package com.zenvaria.fairy.ui.list;

import dagger.MembersInjector;

import com.zenvaria.app.mvp.contract.MediaApi;

import javax.inject.Provider;

public final class SearchPresenterMembersInjector implements MembersInjector<SearchPresenter> {
    /**
     * Always true after class initialization, so the constructor's null check never throws.
     */
    private static final boolean $assertionsDisabled;

    private final Provider<MediaApi> repositoryProvider;

    static {
        $assertionsDisabled = true;
    }

    public SearchPresenterMembersInjector(Provider<MediaApi> repositoryProvider) {
        if (!$assertionsDisabled && repositoryProvider == null) {
            throw new AssertionError();
        } else {
            this.repositoryProvider = repositoryProvider;
        }
    }

    public static MembersInjector<SearchPresenter> create(Provider<MediaApi> repositoryProvider) {
        return new SearchPresenterMembersInjector(repositoryProvider);
    }


    @Override
    public void injectMembers(SearchPresenter instance) {
        // A null target fails at once with a message; the static injectRepository below has no
        // such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Takes a fresh value from the provider on each injection, so what one presenter
            // receives depends on the provider's scoping.
            instance.repository = this.repositoryProvider.get();
        }
    }

    public static void injectRepository(SearchPresenter instance, Provider<MediaApi> repositoryProvider) {
        instance.repository = repositoryProvider.get();
    }

}
