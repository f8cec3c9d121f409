/*
 * Supplies SecondActivity's presenter field from a Provider of SearchPresenter, either through
 * injectMembers on an instance or through the static injectPresenter.
 */
package com.zenvaria.fairy.ui.second;

import dagger.MembersInjector;

import com.zenvaria.fairy.ui.list.SearchPresenter;

import javax.inject.Provider;

public final class SecondActivity_MembersInjector implements MembersInjector<SecondActivity> {
    private final Provider<SearchPresenter> provider;

    private static final boolean $assertionsOff;

    static {
        // Fixed at true, so the constructor's null check on the provider never runs.
        $assertionsOff = true;
    }

    public SecondActivity_MembersInjector(Provider<SearchPresenter> provider) {
        if (!$assertionsOff && provider == null) {
            throw new AssertionError();
        }
        this.provider = provider;
    }

    public static MembersInjector<SecondActivity> create(Provider<SearchPresenter> provider) {
        return new SecondActivity_MembersInjector(provider);
    }


    @Override
    public void injectMembers(SecondActivity instance) {
        if (instance == null) {
            // A null instance is rejected before the provider is asked for a presenter.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }

    public static void injectPresenter(SecondActivity instance, Provider<SearchPresenter> provider) {
        // Makes the same assignment with a given provider; the instance is not checked for null
        // here.
        instance.presenter = provider.get();
    }
}
