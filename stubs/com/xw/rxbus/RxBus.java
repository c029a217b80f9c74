// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.rxbus;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus on an Rx subject. post() hands an event to every current subscriber of
 * toObservable() for that event's type, on the posting thread; nothing is replayed to later
 * subscribers.
 */
public class RxBus {

    private static volatile RxBus sDefault;

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    /** Objects between register and unregister; held weakly so a forgotten unregister leaks nothing. */
    private final Set<Object> mRegistered = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /** Events posted from now on that are instances of eventType. */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /**
     * Marks the object as a bus user. Events reach it only through the subscriptions it makes
     * with toObservable; registering twice has no further effect.
     */
    public void register(Object subscriber) {
        mRegistered.add(subscriber);
    }

    public void unregister(Object subscriber) {
        mRegistered.remove(subscriber);
    }
}
