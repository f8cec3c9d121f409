/*
 * Builds the session graph from an AppComponent; sessionLoader() forwards to that component's
 * userManager() on each call and keeps nothing itself, so the same session comes back for as long
 * as the app graph caches it.
 */
package com.zenvaria.fairy.inject.session;

import com.zenvaria.base.session.AppSession;
import com.zenvaria.fairy.inject.app.AppComponent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The PlayerSession, written as Dagger would generate it: the session comes from the
 * AppComponent it depends on.
 */
public final class PlayerSessionBuilder implements PlayerSession {
    private Provider<AppSession> sessionLoaderProvider;

    private PlayerSessionBuilder(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        // The check runs on every get: a null session from the app graph fails here with a
        // NullPointerException carrying this message instead of reaching callers.
        this.sessionLoaderProvider = () -> Preconditions.checkNotNull(appComponent.userManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppSession sessionLoader() {
        return sessionLoaderProvider.get();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public PlayerSession build() {
            // Without an AppComponent there is nothing to forward to, so build fails at once.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new PlayerSessionBuilder(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
