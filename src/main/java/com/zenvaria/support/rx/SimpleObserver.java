/*
 * No-op Observer base whose only behaviour is error routing. Any Throwable is turned into an
 * ErrorResult and passed to the onError(ErrorResult) overload, which subclasses override and whose
 * default logs through Logger.
 */
package com.zenvaria.support.rx;

import com.zenvaria.support.log.Logger;
import com.zenvaria.support.rx.error.ErrorResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer base: subclasses override what they need, and a failure arrives as an ErrorResult.
 */
public class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // An ErrorResult passes through unchanged and keeps its code; anything else gets code -1
        // and its own message.
        onError(e instanceof ErrorResult ? (ErrorResult) e : new ErrorResult(-1, e.getMessage()));
    }

    public void onError(ErrorResult error) {
        Logger.error("SimpleObserver", error);
    }
}
