// Stand-in for PictureSelector 2.x's RxBus: an event bus on an RxJava 2 subject. Events posted go
// to the current subscribers of toObservable(type) for every type the event is an instance of.
package com.luck.picture.lib.rxbus2;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static volatile RxBus defaultInstance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /** Drops the bus and all its subscriptions (for tests that start the app afresh). */
    public static synchronized void reset() {
        defaultInstance = null;
    }

    // The app declares no annotated subscriber methods; all receiving goes through toObservable,
    // so registering an object has nothing to bind.
    public void register(Object subscriber) {
    }

    public void unregister(Object subscriber) {
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
