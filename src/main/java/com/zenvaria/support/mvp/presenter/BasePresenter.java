/*
 * The single hook through which a screen hands itself, as a BaseView, to its presenter.
 */
package com.zenvaria.support.mvp.presenter;

import com.zenvaria.support.mvp.view.BaseView;

/**
 * The presenter side of every screen contract: the screen attaches itself once it is created.
 */
public interface BasePresenter {

    void attachView(BaseView view);
}
