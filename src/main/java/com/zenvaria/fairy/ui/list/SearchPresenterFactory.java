package com.zenvaria.fairy.ui.list;

import b.a.j;
import b.g;

import com.zenvaria.support.mvp.view.BaseView;

import javax.inject.Provider;

/**
 * Creates a SearchPresenter with the provided view, then runs the members injector on it.
 */
public final class SearchPresenterFactory implements b.a.e_2 {
    private static final boolean $assertionsDisabled;
    private final g<SearchPresenter> membersInjector;
    private final Provider<BaseView> viewProvider;

    static {
        // Always true, so the constructor's null checks never throw.
        $assertionsDisabled = true;
    }

    @Override
    public Object b() {
        return newInstance();
    }

    public SearchPresenterFactory(g<SearchPresenter> membersInjector, Provider<BaseView> viewProvider) {
        if (!$assertionsDisabled && membersInjector == null) {
            throw new AssertionError();
        } else {
            this.membersInjector = membersInjector;
            if (!$assertionsDisabled && viewProvider == null) {
                throw new AssertionError();
            } else {
                this.viewProvider = viewProvider;
            }
        }
    }

    public SearchPresenter newInstance() {
        // Injection runs after the constructor, so repository is still null while the constructor
        // executes.
        return j.a(this.membersInjector, new SearchPresenter(this.viewProvider.get()));
    }

    public static b.a.e_2<SearchPresenter> create(g<SearchPresenter> membersInjector, Provider<BaseView> viewProvider) {
        return new SearchPresenterFactory(membersInjector, viewProvider);
    }
}
