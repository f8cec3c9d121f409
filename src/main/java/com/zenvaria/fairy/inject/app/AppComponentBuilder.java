/*
 * Builds the app graph from an AppModule: the session and parser providers come first because the
 * MediaApiClient members injector needs them, then the MediaApi provider. Nothing is constructed
 * until a getter or inject is called, which lets MediaApiClient look up this component from its
 * constructor.
 */
package com.zenvaria.fairy.inject.app;

import com.zenvaria.api.ResponseParser;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.app.mvp.impl.MediaApiClient;
import com.zenvaria.app.mvp.impl.MediaApiClient_MembersInjector;
import com.zenvaria.base.session.AppSession;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The AppComponent, written as Dagger would generate it. Every provider is a DoubleCheck, so each
 * object is made once, on first use.
 */
public final class AppComponentBuilder implements AppComponent {
    private Provider<AppSession> provideAppSessionProvider;
    private Provider<ResponseParser> provideResponseParserProvider;
    private MembersInjector<MediaApiClient> mediaApiClientMembersInjector;
    private Provider<MediaApi> provideMediaApiProvider;

    private AppComponentBuilder(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * DoubleCheck makes each provider lazy and caches its first result, so building the component
     * creates no MediaApiClient; the first mediaApi() call does, after the component can be stored
     * where the client finds it.
     */
    private void initialize(final Builder builder) {
        final AppModule appModule = builder.appModule;
        this.provideAppSessionProvider = DoubleCheck.provider(appModule::provideAppSession);
        this.provideResponseParserProvider = DoubleCheck.provider(appModule::provideResponseParser);
        // Uses the cached session and parser providers, so every injected client gets the same two
        // objects.
        this.mediaApiClientMembersInjector = MediaApiClient_MembersInjector.create(
                provideAppSessionProvider, provideResponseParserProvider);
        this.provideMediaApiProvider = DoubleCheck.provider(appModule::provideMediaApi);
    }

    @Override
    public AppSession userManager() {
        return provideAppSessionProvider.get();
    }

    @Override
    public MediaApi mediaApi() {
        return provideMediaApiProvider.get();
    }

    @Override
    public void inject(MediaApiClient client) {
        // Fills a client's injected fields from the cached session and parser; this is how the
        // MediaApiClient made by provideMediaApi gets its dependencies.
        mediaApiClientMembersInjector.injectMembers(client);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentBuilder(this);
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
