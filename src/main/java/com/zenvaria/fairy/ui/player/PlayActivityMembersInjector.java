/*
 * Dagger members injector that fills PlayActivity's presenter field from a PlayPresenter provider,
 * taking a fresh get() on each call.
 */
package com.zenvaria.fairy.ui.player;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayActivityMembersInjector implements MembersInjector<PlayActivity> {

    private static final boolean assertionsOff;
    private final Provider<PlayPresenter> presenterProvider;

    static {
        // With assertionsOff fixed to true, the constructor's null check never throws, so a null
        // provider fails only when injection calls get().
        assertionsOff = true;
    }

    public PlayActivityMembersInjector(Provider<PlayPresenter> presenterProvider) {
        if (!assertionsOff && presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PlayActivity> create(
            Provider<PlayPresenter> presenterProvider) {
        return new PlayActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PlayActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Unlike injectMembers, this static form does not check the instance for null.
     */
    public static void injectPresenter(PlayActivity instance, Provider<PlayPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
