/*
 * Dagger member injector for ZuiVideoView: injectMembers writes a fresh provider value into the
 * presenter field. That field is package-private and in the same package, which is what lets this
 * class assign it directly.
 */
package com.zenvaria.fairy.ui.live.video;

import com.zenvaria.fairy.ui.live.LiveChannelPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ZuiVideoView.presenter from the provider.
 */
public final class ZuiVideoView_MembersInjector implements MembersInjector<ZuiVideoView> {
    private final Provider<LiveChannelPresenter> presenterProvider;

    public ZuiVideoView_MembersInjector(Provider<LiveChannelPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ZuiVideoView> create(Provider<LiveChannelPresenter> presenterProvider) {
        return new ZuiVideoView_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ZuiVideoView instance) {
        // A null instance is rejected with a NullPointerException before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // There is one provider call per injected view.
        instance.presenter = presenterProvider.get();
    }
}
