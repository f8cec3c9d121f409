/*
 * Exposes the session and MediaApi to dependent components, which read them through these methods,
 * and lets a MediaApiClient have its members filled from this graph.
 */
package com.zenvaria.fairy.inject.app;

import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.app.mvp.impl.MediaApiClient;
import com.zenvaria.base.session.AppSession;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application-wide graph: the session, the one MediaApi, and injection of MediaApiClient.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    AppSession userManager();

    MediaApi mediaApi();

    void inject(MediaApiClient client);
}
