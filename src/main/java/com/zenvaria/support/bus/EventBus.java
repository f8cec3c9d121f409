/*
 * Wraps an RxJava subject so that posting code and subscribers share one stream for an event type,
 * with post feeding it and asObservable exposing it.
 */
package com.zenvaria.support.bus;

import com.zenvaria.support.rx.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Delivers the events of one type to its subscribers. Buses are shared through EventBusRegistry,
 * one per event class.
 */
public class EventBus<T> {
    /**
     * A PublishSubject passes on only the events posted after a subscriber joins. toSerialized
     * makes concurrent post calls reach subscribers one at a time.
     */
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
        // After this the subject is terminated, so a later post reaches no one.
        subject.onComplete();
    }

    /**
     * A subscriber that only needs onNext.
     */
    public class EventSubscriber<E> extends SimpleObserver<E> {
    }
}
