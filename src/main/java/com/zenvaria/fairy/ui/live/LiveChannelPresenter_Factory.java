/*
 * Dagger factory for LiveChannelPresenter: each get() asks the MediaApi provider for a value and
 * passes it to the constructor, so this class caches no presenter.
 */
package com.zenvaria.fairy.ui.live;

import com.zenvaria.app.mvp.contract.MediaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LiveChannelPresenter over the MediaApi on every get().
 */
public final class LiveChannelPresenter_Factory implements Factory<LiveChannelPresenter> {
    private final Provider<MediaApi> apiProvider;

    public LiveChannelPresenter_Factory(Provider<MediaApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public LiveChannelPresenter get() {
        // There is one provider call per presenter built.
        return new LiveChannelPresenter(apiProvider.get());
    }

    /**
     * The static entry point only wraps the provider in a new factory.
     */
    public static Factory<LiveChannelPresenter> create(Provider<MediaApi> apiProvider) {
        return new LiveChannelPresenter_Factory(apiProvider);
    }
}
