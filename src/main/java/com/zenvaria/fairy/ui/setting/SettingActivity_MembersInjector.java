/*
 * Fills the api field of a SettingActivity from a MediaApi provider. The provider is kept by the
 * constructor or by create, and each injectMembers call asks it for a value and assigns it. A null
 * activity is refused with a NullPointerException before the provider is asked.
 */
package com.zenvaria.fairy.ui.setting;

import com.zenvaria.app.mvp.contract.MediaApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SettingActivity.api, as Dagger would generate it.
 */
public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
    private final Provider<MediaApi> apiProvider;

    public SettingActivity_MembersInjector(Provider<MediaApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<SettingActivity> create(Provider<MediaApi> apiProvider) {
        return new SettingActivity_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(SettingActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every call, so whether two activities share one MediaApi
        // depends on what the provider returns.
        instance.api = apiProvider.get();
    }
}
