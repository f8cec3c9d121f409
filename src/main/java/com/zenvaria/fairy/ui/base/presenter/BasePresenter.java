/*
 * Base for presenters: attachView is left empty and subscriptions are gathered into one
 * CompositeDisposable through addDisposable.
 */
package com.zenvaria.fairy.ui.base.presenter;

import com.zenvaria.support.mvp.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screen presenters: collects the subscriptions the presenter makes.
 */
public abstract class BasePresenter implements com.zenvaria.support.mvp.presenter.BasePresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(BaseView view) {
        // The presenter already has its screen: injection passes it to the constructor.
    }

    /**
     * Every disposable passed here is held by the same composite until that composite is disposed
     * or cleared.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
