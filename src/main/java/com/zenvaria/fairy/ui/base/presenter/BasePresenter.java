package com.zenvaria.fairy.ui.base.presenter;

import com.zenvaria.support.mvp.view.BaseView;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screen presenters: holds the attached screen weakly, so a pending request does not
 * keep it alive, and collects the subscriptions the presenter makes.
 */
public abstract class BasePresenter implements com.zenvaria.support.mvp.presenter.BasePresenter {

    private WeakReference<BaseView> attachedView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(BaseView view) {
        attachedView = new WeakReference<>(view);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
