/*
 * Supplies the BaseActivity it was made with as the BaseView; the module holds that screen in a
 * final field for as long as the module itself is kept.
 */
package com.zenvaria.fairy.inject.activity;

import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.support.mvp.view.BaseView;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the screen the component was built for as the view of its presenter.
 */
@Module
public class ActivityModule {

    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    BaseView provideView() {
        return activity;
    }
}
