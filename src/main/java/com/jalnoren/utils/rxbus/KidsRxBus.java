/*
 * Static wrapper that maps events onto RxBus keys. A KidsEvent is its own key, with NO_PAYLOAD or
 * a given payload as the value; any other object is keyed by its runtime class and is its own
 * value. The register variants either return the RxBus Observable or hand a Consumer to
 * subscribe(), which can add main-thread delivery and attaches an error logger. The owner given at
 * register is the same object later passed to unregisterAll.
 */
package com.jalnoren.utils.rxbus;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * App-wide event bus over {@link RxBus}. An event is keyed by its class, or by a {@link KidsEvent}
 * with an optional payload. register delivers on the posting thread, registerMain on the main
 * thread; an owner drops its subscriptions with unregisterAll.
 */
public class KidsRxBus {

    /**
     * Value posted for a KidsEvent with no payload, because RxJava 2 streams cannot emit null. A
     * subscriber to such a tag receives Boolean.TRUE.
     */
    private static final Object NO_PAYLOAD = Boolean.TRUE;

    public static void post(Object event) {
        // For example, post(new GameCallBackEvent(Action.Enter)) reaches register(owner,
        // GameCallBackEvent.class). A null event is dropped without any log.
        if (event instanceof KidsEvent) {
            RxBus.get().post(event, NO_PAYLOAD);
        } else if (event != null) {
            RxBus.get().post(event.getClass(), event);
        }
    }

    public static void post(KidsEvent tag, Object payload) {
        // A null payload becomes NO_PAYLOAD, so post(tag, null) and post(tag) deliver the same
        // value.
        RxBus.get().post(tag, payload == null ? NO_PAYLOAD : payload);
    }

    public static <T> Observable<T> register(Object owner, Class<T> eventClass) {
        return RxBus.get().register(owner, eventClass);
    }

    public static <T> Observable<T> register(Object owner, KidsEvent tag) {
        return RxBus.get().register(owner, tag);
    }

    public static <T> Observable<T> registerMain(Object owner, Class<T> eventClass) {
        Observable<T> observable = RxBus.get().register(owner, eventClass);
        // A null from RxBus is passed back unchanged instead of being scheduled, so callers of
        // this variant must check for null.
        return observable == null ? null : observable.observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> void register(Object owner, Class<T> eventClass, Consumer<T> consumer) {
        subscribe(RxBus.get().<T>register(owner, eventClass), consumer, false);
    }

    public static <T> void register(Object owner, KidsEvent tag, Consumer<T> consumer) {
        subscribe(RxBus.get().<T>register(owner, tag), consumer, false);
    }

    public static <T> void registerMain(Object owner, Class<T> eventClass, Consumer<T> consumer) {
        subscribe(RxBus.get().<T>register(owner, eventClass), consumer, true);
    }

    public static <T> void registerMain(Object owner, KidsEvent tag, Consumer<T> consumer) {
        subscribe(RxBus.get().<T>register(owner, tag), consumer, true);
    }

    private static <T> void subscribe(Observable<T> observable, Consumer<T> consumer, boolean main) {
        if (observable == null) {
            return;
        }
        if (main) {
            observable = observable.observeOn(AndroidSchedulers.mainThread());
        }
        // Without this error consumer, RxJava would send the error to its global error handler. In
        // both cases the error still ends this subscription.
        observable.subscribe(consumer, throwable -> KidsLogUtil.e(KidsLogTag.Event, "事件处理异常:" + throwable));
    }

    public static void unregister(Observable<?> observable) {
        if (observable != null) {
            RxBus.get().unregister(observable);
        }
    }

    public static void unregisterAll(Object owner) {
        if (owner != null) {
            RxBus.get().unregisterAll(owner);
        }
    }
}
