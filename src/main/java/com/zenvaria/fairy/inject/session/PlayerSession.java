/*
 * Depends on AppComponent and exposes only its session, so the session returned is the one the app
 * graph holds.
 */
package com.zenvaria.fairy.inject.session;

import com.zenvaria.base.session.AppSession;
import com.zenvaria.fairy.inject.app.AppComponent;

import dagger.Component;

/**
 * The graph of the current user, rebuilt whenever the user changes.
 */
@Component(dependencies = AppComponent.class)
public interface PlayerSession {

    AppSession sessionLoader();
}
