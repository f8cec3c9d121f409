/*
 * Fills the presenter field of a LiveActivity from a Provider of LiveChannelPresenter. create is a
 * static factory that returns the same kind of injector as the constructor does, and each
 * injection reads the provider once.
 */
package com.zenvaria.fairy.ui.live;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets LiveActivity.presenter from the provider.
 */
public final class LiveActivity_MembersInjector implements MembersInjector<LiveActivity> {
    private final Provider<LiveChannelPresenter> presenterProvider;

    public LiveActivity_MembersInjector(Provider<LiveChannelPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LiveActivity> create(Provider<LiveChannelPresenter> presenterProvider) {
        return new LiveActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LiveActivity instance) {
        // A null target is rejected with NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is written directly, so it must stay visible to this package.
        instance.presenter = presenterProvider.get();
    }
}
