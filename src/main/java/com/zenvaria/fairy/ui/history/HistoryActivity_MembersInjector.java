/*
 * Puts a MediaApi from its provider into the api field of a HistoryActivity. create is a static
 * factory that returns the same kind of injector as the constructor does.
 */
package com.zenvaria.fairy.ui.history;

import com.zenvaria.app.mvp.contract.MediaApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills HistoryActivity.api, as Dagger would generate it.
 */
public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
    private final Provider<MediaApi> apiProvider;

    public HistoryActivity_MembersInjector(Provider<MediaApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<HistoryActivity> create(Provider<MediaApi> apiProvider) {
        return new HistoryActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(HistoryActivity instance) {
        // A null target is rejected with NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked once on each injection, and its result is written straight into
        // the package-visible field.
        instance.api = apiProvider.get();
    }
}
