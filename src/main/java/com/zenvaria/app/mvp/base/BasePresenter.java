/*
 * Base for classes that send requests. getComponent reads the AppComponent from the application's
 * static instance, and transformer maps every request error to one type.
 */
package com.zenvaria.app.mvp.base;

import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.inject.app.AppComponent;
import com.zenvaria.support.rx.error.ErrorResult;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Base of the classes that send requests: the application's component injects them, and
 * transformer turns any failure of a request into an ErrorResult.
 */
public abstract class BasePresenter {

    protected AppComponent getComponent() {
        return FairyApplication.instance.appComponent;
    }

    protected <T> ObservableTransformer<T, T> transformer() {
        // An ErrorResult passes through unchanged; any other Throwable becomes ErrorResult(-1, its
        // message), so an IOException with message "timeout" arrives as code -1 with msg
        // "timeout".
        return upstream -> upstream.onErrorResumeNext((Throwable e) -> Observable.error(
                e instanceof ErrorResult ? e : new ErrorResult(-1, e.getMessage())));
    }
}
