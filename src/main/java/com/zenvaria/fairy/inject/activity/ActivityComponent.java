/*
 * Declares the Dagger component for screens: it depends on AppComponent for the shared objects and
 * uses ActivityModule for the screen itself, and each inject overload fills the injected members
 * of one screen type. Java picks the overload by the argument's declared type, so a screen class
 * needs its own method here before it can be injected.
 */
package com.zenvaria.fairy.inject.activity;

import com.zenvaria.fairy.inject.app.AppComponent;
import com.zenvaria.fairy.ui.back.BackActivity;
import com.zenvaria.fairy.ui.detail.DetailActivity;
import com.zenvaria.fairy.ui.history.HistoryActivity;
import com.zenvaria.fairy.ui.list.ListActivity;
import com.zenvaria.fairy.ui.live.LiveActivity;
import com.zenvaria.fairy.ui.live.video.ZuiVideoView;
import com.zenvaria.fairy.ui.main.MainActivity;
import com.zenvaria.fairy.ui.player.PlayActivity;
import com.zenvaria.fairy.ui.register.RegisterActivity;
import com.zenvaria.fairy.ui.search.SearchActivity;
import com.zenvaria.fairy.ui.second.SecondActivity;
import com.zenvaria.fairy.ui.setting.SettingActivity;

import dagger.Component;

/**
 * The graph of one screen: its presenter gets the screen as its BaseView and the one MediaApi of
 * the AppComponent. Every screen has its own inject method here.
 */
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(PlayActivity activity);

    void inject(LiveActivity activity);

    /**
     * A view rather than a screen is injected here too; it still needs a component built for a
     * hosting BaseActivity, since ActivityModule takes one.
     */
    void inject(ZuiVideoView view);

    void inject(DetailActivity activity);

    void inject(SettingActivity activity);

    void inject(HistoryActivity activity);

    void inject(ListActivity activity);

    void inject(SearchActivity activity);

    void inject(SecondActivity activity);

    void inject(BackActivity activity);

    void inject(MainActivity activity);

    void inject(RegisterActivity activity);
}
