/*
 * Creates the parser, the session bound to the Application, and the MediaApiClient;
 * AppComponentBuilder wraps each method in a DoubleCheck provider, so each is called at most once.
 */
package com.zenvaria.fairy.inject.app;

import android.app.Application;

import com.zenvaria.api.ResponseParser;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.app.mvp.impl.MediaApiClient;
import com.zenvaria.base.session.AppSession;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Makes the application-wide objects, each once.
 */
@Module
public class AppModule {

    /**
     * Used only to build the session.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    ResponseParser provideResponseParser() {
        return new ResponseParser();
    }

    @Provides
    @Singleton
    AppSession provideAppSession() {
        return new AppSession(application);
    }

    /**
     * MediaApiClient injects itself from the component in its constructor, so it must be made
     * only after the component is built and stored in FairyApplication.
     */
    @Provides
    @Singleton
    MediaApi provideMediaApi() {
        return new MediaApiClient();
    }
}
