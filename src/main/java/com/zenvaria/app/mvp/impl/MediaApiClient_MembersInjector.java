/*
 * Fills the two injected fields of MediaApiClient from Dagger providers. The constructor stores
 * one Provider per field; injectMembers calls get() on each and assigns the result straight to the
 * package-private fields. create is the factory entry point, and the static inject methods set one
 * field at a time.
 */
package com.zenvaria.app.mvp.impl;

import com.zenvaria.api.ResponseParser;
import com.zenvaria.base.session.AppSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaApiClient_MembersInjector implements MembersInjector<MediaApiClient> {
    /**
     * Fixed at true, so the constructor's null checks short-circuit and providers are stored as
     * given.
     */
    private static final boolean $assertionsDisabled = true;
    private final Provider<AppSession> sessionProvider;
    private final Provider<ResponseParser> httpClientProvider;

    public MediaApiClient_MembersInjector(Provider<AppSession> sessionProvider, Provider<ResponseParser> httpClientProvider) {
        if (!$assertionsDisabled && sessionProvider == null) {
            throw new AssertionError();
        } else {
            this.sessionProvider = sessionProvider;
            if (!$assertionsDisabled && httpClientProvider == null) {
                throw new AssertionError();
            } else {
                this.httpClientProvider = httpClientProvider;
            }
        }
    }

    @Override
    public void injectMembers(MediaApiClient instance) {
        // A null instance fails at once with a clear message, before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.session = this.sessionProvider.get();
            instance.httpClient = this.httpClientProvider.get();
        }
    }

    public static MembersInjector<MediaApiClient> create(Provider<AppSession> sessionProvider, Provider<ResponseParser> httpClientProvider) {
        return new MediaApiClient_MembersInjector(sessionProvider, httpClientProvider);
    }

    public static void injectSession(MediaApiClient instance, Provider<AppSession> sessionProvider) {
        instance.session = sessionProvider.get();
    }

    public static void injectHttpClient(MediaApiClient instance, Provider<ResponseParser> httpClientProvider) {
        instance.httpClient = httpClientProvider.get();
    }
}
