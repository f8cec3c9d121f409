package com.zenvaria.support.bus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Delivers the events of one type to its subscribers. Buses are shared through DebugLog (the
 * registry), one per event class.
 */
public class EventBus<T> {
    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    public void post(T event) {
        subject.onNext(event);
    }

    public Observable<T> asObservable() {
        return subject;
    }

    /**
     * Ends the bus: every subscriber gets onComplete.
     */
    void close() {
        subject.onComplete();
    }

    /**
     * A subscriber that only needs onNext.
     */
    public class EventSubscriber<E> implements Observer<E> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(E event) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
