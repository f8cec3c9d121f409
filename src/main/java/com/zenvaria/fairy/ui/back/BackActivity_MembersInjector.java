/*
 * Gives a BackActivity its presenter through Dagger's MembersInjector. create wraps a Provider of
 * BackPresenterImpl, and each injectMembers call asks that provider for an instance and writes it
 * into the activity's presenter field.
 */
package com.zenvaria.fairy.ui.back;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackActivity_MembersInjector implements MembersInjector<BackActivity> {
    private static final boolean ASSERTIONS_DISABLED = true;

    public static MembersInjector<BackActivity> create(Provider<BackPresenterImpl> provider) {
        return new BackActivity_MembersInjector(provider);
    }

    public static void injectMembers(BackActivity backActivity, Provider<BackPresenterImpl> provider) {
        backActivity.presenter = provider.get();
    }

    private final Provider<BackPresenterImpl> provider;

    public BackActivity_MembersInjector(Provider<BackPresenterImpl> provider) {
        // ASSERTIONS_DISABLED is true, so this condition holds for any argument. The provider is
        // stored as given, and the AssertionError branch is not reached.
        if (ASSERTIONS_DISABLED || provider != null) {
            this.provider = provider;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public void injectMembers(BackActivity backActivity) {
        if (backActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        backActivity.presenter = this.provider.get();
    }
}
