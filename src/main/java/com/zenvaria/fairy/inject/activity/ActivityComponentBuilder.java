/*
 * Implements ActivityComponent by hand: the Builder collects an ActivityModule and an
 * AppComponent, build() checks both and runs initialize, which turns them into two providers, the
 * screen as BaseView and the MediaApi. Each inject method then builds that screen's injector chain
 * from these providers and applies it to the argument at once; nothing is kept between calls, so
 * injecting twice builds the chain twice. Screens differ only in which presenter factory and
 * members injector they use, or in taking the MediaApi directly.
 */
package com.zenvaria.fairy.inject.activity;

import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.inject.app.AppComponent;
import com.zenvaria.fairy.ui.back.BackActivity;
import com.zenvaria.fairy.ui.back.BackActivity_MembersInjector;
import com.zenvaria.fairy.ui.back.BackPresenterImpl_Factory;
import com.zenvaria.fairy.ui.back.BackPresenterImpl_MembersInjector;
import com.zenvaria.fairy.ui.detail.DetailActivity;
import com.zenvaria.fairy.ui.detail.DetailActivity_MembersInjector;
import com.zenvaria.fairy.ui.history.HistoryActivity;
import com.zenvaria.fairy.ui.history.HistoryActivity_MembersInjector;
import com.zenvaria.fairy.ui.list.ListActivity;
import com.zenvaria.fairy.ui.list.ListActivity_MembersInjector;
import com.zenvaria.fairy.ui.list.SearchPresenterFactory;
import com.zenvaria.fairy.ui.list.SearchPresenterMembersInjector;
import com.zenvaria.fairy.ui.live.LiveActivity;
import com.zenvaria.fairy.ui.live.LiveActivity_MembersInjector;
import com.zenvaria.fairy.ui.live.LiveChannelPresenter_Factory;
import com.zenvaria.fairy.ui.live.video.ZuiVideoView;
import com.zenvaria.fairy.ui.live.video.ZuiVideoView_MembersInjector;
import com.zenvaria.fairy.ui.main.MainActivity;
import com.zenvaria.fairy.ui.main.MainActivityMembersInjector;
import com.zenvaria.fairy.ui.main.MainPresenter_Factory;
import com.zenvaria.fairy.ui.main.MainPresenter_MembersInjector;
import com.zenvaria.fairy.ui.player.PlayActivity;
import com.zenvaria.fairy.ui.player.PlayActivityMembersInjector;
import com.zenvaria.fairy.ui.player.PlayerFactory;
import com.zenvaria.fairy.ui.player.PlayerMembersInjector;
import com.zenvaria.fairy.ui.register.RegisterActivity;
import com.zenvaria.fairy.ui.register.RegisterActivityMembersInjector;
import com.zenvaria.fairy.ui.register.RegisterMembersInjector;
import com.zenvaria.fairy.ui.register.RegisterPresenterFactory;
import com.zenvaria.fairy.ui.search.SearchActivity;
import com.zenvaria.fairy.ui.search.SearchActivityMembersInjector;
import com.zenvaria.fairy.ui.second.SecondActivity;
import com.zenvaria.fairy.ui.second.SecondActivity_MembersInjector;
import com.zenvaria.fairy.ui.setting.SettingActivity;
import com.zenvaria.fairy.ui.setting.SettingActivity_MembersInjector;
import com.zenvaria.support.mvp.view.BaseView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The ActivityComponent, written as Dagger would generate it. Each screen's inject method runs the
 * screen's checked-in members injector, whose presenter provider is the presenter's checked-in
 * factory over viewProvider and mediaApiProvider, for example:
 * {@code ListActivity_MembersInjector.create(SearchPresenterFactory.create(
 * SearchPresenterMembersInjector.create(mediaApiProvider), viewProvider))}.
 */
public final class ActivityComponentBuilder implements ActivityComponent {
    /**
     * Returns the activity given to the ActivityModule on every get; it needs no DoubleCheck,
     * since the module always returns the same object.
     */
    private Provider<BaseView> viewProvider;
    /**
     * Delegates to AppComponent.mediaApi() on every get, so any caching of the MediaApi is done by
     * the app graph, not here.
     */
    private Provider<MediaApi> mediaApiProvider;

    /**
     * Private, so instances come only from Builder.build(), after its null checks.
     */
    private ActivityComponentBuilder(Builder builder) {
        initialize(builder);
    }

    /**
     * Starts an empty Builder; both activityModule and appComponent must be set before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The method references take their receivers now, so the component stays tied to the module
     * and app component it was built with even if the Builder is changed later.
     */
    private void initialize(final Builder builder) {
        final ActivityModule activityModule = builder.activityModule;
        final AppComponent appComponent = builder.appComponent;
        this.viewProvider = activityModule::provideView;
        this.mediaApiProvider = appComponent::mediaApi;
    }

    @Override
    public void inject(PlayActivity activity) {
        // The play screen's chain: PlayerMembersInjector gives the player its MediaApi and
        // PlayerFactory pairs it with the screen as view.
        PlayActivityMembersInjector.create(PlayerFactory.create(
                PlayerMembersInjector.create(mediaApiProvider), viewProvider)).injectMembers(activity);
    }

    @Override
    public void inject(LiveActivity activity) {
        // The live presenter factory gets only the MediaApi, no view, and the same chain serves
        // ZuiVideoView below.
        LiveActivity_MembersInjector.create(LiveChannelPresenter_Factory.create(mediaApiProvider)).injectMembers(activity);
    }

    @Override
    public void inject(ZuiVideoView view) {
        ZuiVideoView_MembersInjector.create(LiveChannelPresenter_Factory.create(mediaApiProvider)).injectMembers(view);
    }

    @Override
    public void inject(DetailActivity activity) {
        // Detail, setting and history screens get the MediaApi itself rather than a presenter.
        DetailActivity_MembersInjector.create(mediaApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(SettingActivity activity) {
        SettingActivity_MembersInjector.create(mediaApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(HistoryActivity activity) {
        HistoryActivity_MembersInjector.create(mediaApiProvider).injectMembers(activity);
    }

    @Override
    public void inject(ListActivity activity) {
        // List, search and second screens share the same search presenter chain: a members
        // injector giving the presenter its MediaApi, then a factory pairing it with the screen as
        // view.
        ListActivity_MembersInjector.create(SearchPresenterFactory.create(
                SearchPresenterMembersInjector.create(mediaApiProvider), viewProvider)).injectMembers(activity);
    }

    @Override
    public void inject(SearchActivity activity) {
        SearchActivityMembersInjector.create(SearchPresenterFactory.create(
                SearchPresenterMembersInjector.create(mediaApiProvider), viewProvider)).injectMembers(activity);
    }

    @Override
    public void inject(SecondActivity activity) {
        SecondActivity_MembersInjector.create(SearchPresenterFactory.create(
                SearchPresenterMembersInjector.create(mediaApiProvider), viewProvider)).injectMembers(activity);
    }

    @Override
    public void inject(BackActivity activity) {
        BackActivity_MembersInjector.create(BackPresenterImpl_Factory.create(
                BackPresenterImpl_MembersInjector.create(mediaApiProvider), viewProvider)).injectMembers(activity);
    }

    @Override
    public void inject(MainActivity activity) {
        MainActivityMembersInjector.create(MainPresenter_Factory.create(
                MainPresenter_MembersInjector.create(mediaApiProvider), viewProvider)).injectMembers(activity);
    }

    @Override
    public void inject(RegisterActivity activity) {
        RegisterActivityMembersInjector.create(RegisterPresenterFactory.create(
                RegisterMembersInjector.create(mediaApiProvider), viewProvider)).injectMembers(activity);
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both parts are required; a missing one fails here with an IllegalStateException naming
         * its class, rather than later inside an inject call.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponentBuilder(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null argument fails at once in checkNotNull; calling a setter again replaces the
            // earlier value.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
