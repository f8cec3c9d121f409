/*
 * Sets the six injected fields of QrLoginPresenter from Dagger providers. The constructor and
 * create take the providers in the same fixed order, and injectMembers calls get() on every one
 * and assigns the results to the package-private fields. globalPrefsProvider and userPrefsProvider
 * share the type Provider<Prefs>, so swapping them still compiles but puts each Prefs in the
 * other's field. The static inject methods set a single field the same way.
 */
package com.zenvaria.app.mvp.impl;

import com.zenvaria.app.mvp.login.LoginManager;
import com.zenvaria.api.ResponseParser;
import com.zenvaria.prefs.Prefs;
import com.zenvaria.storage.FileStorage;
import com.zenvaria.base.user.db.cache.UserInfoCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrLoginPresenter_MembersInjector implements MembersInjector<QrLoginPresenter> {
    /**
     * Fixed at true, so every null check in the constructor short-circuits and providers are
     * stored as given.
     */
    private static final boolean $assertionsDisabled = true;
    private final Provider<FileStorage> accountStoreProvider;
    /**
     * Supplies the Prefs named "PREFS_GLOBAL"; only its position tells it apart from
     * userPrefsProvider, since both have the same type.
     */
    private final Provider<Prefs> globalPrefsProvider;
    private final Provider<Prefs> userPrefsProvider;
    private final Provider<UserInfoCache> userInfoCacheProvider;
    private final Provider<LoginManager> loginManagerProvider;
    private final Provider<ResponseParser> httpClientProvider;

    public QrLoginPresenter_MembersInjector(
            Provider<FileStorage> accountStoreProvider,
            Provider<Prefs> globalPrefsProvider,
            Provider<Prefs> userPrefsProvider,
            Provider<UserInfoCache> userInfoCacheProvider,
            Provider<LoginManager> loginManagerProvider,
            Provider<ResponseParser> httpClientProvider) {
        // The checks run in parameter order, nested so that each field is assigned only after the
        // check before it passes.
        if (!$assertionsDisabled && accountStoreProvider == null) {
            throw new AssertionError();
        } else {
            this.accountStoreProvider = accountStoreProvider;
            if (!$assertionsDisabled && globalPrefsProvider == null) {
                throw new AssertionError();
            } else {
                this.globalPrefsProvider = globalPrefsProvider;
                if (!$assertionsDisabled && userPrefsProvider == null) {
                    throw new AssertionError();
                } else {
                    this.userPrefsProvider = userPrefsProvider;
                    if (!$assertionsDisabled && userInfoCacheProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.userInfoCacheProvider = userInfoCacheProvider;
                        if (!$assertionsDisabled && loginManagerProvider == null) {
                            throw new AssertionError();
                        } else {
                            this.loginManagerProvider = loginManagerProvider;
                            if (!$assertionsDisabled && httpClientProvider == null) {
                                throw new AssertionError();
                            } else {
                                this.httpClientProvider = httpClientProvider;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void injectMembers(QrLoginPresenter instance) {
        // A null instance fails at once with a clear message, before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call to get() happens on every injection, so all six providers are consulted
            // for each presenter.
            instance.accountStore = accountStoreProvider.get();
            instance.globalPrefs = globalPrefsProvider.get();
            instance.userPrefs = userPrefsProvider.get();
            instance.userInfoCache = userInfoCacheProvider.get();
            instance.loginManager = loginManagerProvider.get();
            instance.httpClient = httpClientProvider.get();
        }
    }

    /**
     * Argument order must match the constructor exactly, since the two Prefs providers cannot be
     * told apart by type.
     */
    public static MembersInjector<QrLoginPresenter> create(
            Provider<FileStorage> accountStoreProvider,
            Provider<Prefs> globalPrefsProvider,
            Provider<Prefs> userPrefsProvider,
            Provider<UserInfoCache> userInfoCacheProvider,
            Provider<LoginManager> loginManagerProvider,
            Provider<ResponseParser> httpClientProvider) {
        return new QrLoginPresenter_MembersInjector(
                accountStoreProvider,
                globalPrefsProvider,
                userPrefsProvider,
                userInfoCacheProvider,
                loginManagerProvider,
                httpClientProvider);
    }

    public static void injectAccountStore(QrLoginPresenter instance, Provider<FileStorage> accountStoreProvider) {
        instance.accountStore = accountStoreProvider.get();
    }

    /**
     * This static setter and injectUserPrefs each replace a single Prefs field; since both take
     * Provider<Prefs>, the method name alone picks the target.
     */
    public static void injectGlobalPrefs(QrLoginPresenter instance, Provider<Prefs> globalPrefsProvider) {
        instance.globalPrefs = globalPrefsProvider.get();
    }

    public static void injectUserPrefs(QrLoginPresenter instance, Provider<Prefs> userPrefsProvider) {
        instance.userPrefs = userPrefsProvider.get();
    }

    public static void injectUserInfoCache(QrLoginPresenter instance, Provider<UserInfoCache> userInfoCacheProvider) {
        instance.userInfoCache = userInfoCacheProvider.get();
    }

    public static void injectLoginManager(QrLoginPresenter instance, Provider<LoginManager> loginManagerProvider) {
        instance.loginManager = loginManagerProvider.get();
    }

    public static void injectHttpClient(QrLoginPresenter instance, Provider<ResponseParser> httpClientProvider) {
        instance.httpClient = httpClientProvider.get();
    }
}
