/*
 * Static helpers over the RxBus singleton that tie each subscription to a caller-chosen tag.
 * Subscribe methods register a key (a KidsEvent constant or a Class) under the tag and attach the
 * consumer to the returned Observable, some moving delivery to the main thread and some going
 * through the sticky registration. post decides the key from the action's type, and postSticky
 * also stores the value in the bus's sticky map. unregister(tag) undoes everything registered
 * under that tag across the bus's four maps, so each tag used to subscribe should later be passed
 * to it.
 */
package com.jalnoren.color.utils.rxbus;

import android.annotation.SuppressLint;

import com.jalnoren.color.utils.rxbus.event.DiyStickerLastTimeEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DiyStickerLastTimeConsumer;

/**
 * 描述：RxBus工具类
 */
@SuppressLint("CheckResult")
public class KidsRxBus {

    /**
     * Keys the sticky registration on the DiyStickerLastTimeEvent class with the view holder as
     * tag, and delivers on the main thread; a null Observable means nothing is subscribed.
     */
    public static void observeDiyStickerLastTime(Object stickerViewHolder, DiyStickerLastTimeConsumer consumer) {
        Observable observable = RxBus.getInstance().registerSticky(DiyStickerLastTimeEvent.class, stickerViewHolder);
        if (observable != null) {
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        }
    }

    /**
     * No observeOn, so the consumer runs on whichever thread calls post.
     */
    public static void subscribeEvent(Object tag, KidsEvent action, Consumer onNext) {
        Observable observable = RxBus.getInstance().register(action, tag);
        if (observable != null) {
            observable.subscribe(onNext);
        }
    }

    /**
     * Same as observeEvent except that it registers through registerSticky rather than register.
     */
    public static void observeEventOnMain(Object tag, KidsEvent action, Consumer onNext) {
        Observable observable = RxBus.getInstance().registerSticky(action, tag);
        if (observable != null) {
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext);
        }
    }

    public static void unregister(Object tag) {
        RxBus rxBus = RxBus.getInstance();
        ConcurrentHashMap<Object, Object> stickyEvents = rxBus.stickyEvents;
        ConcurrentHashMap<Object, CopyOnWriteArrayList<Subject>> subjectsByKey = rxBus.subjectsByKey;
        ConcurrentHashMap<Object, CopyOnWriteArrayList<Subject>> subjectsByTag = rxBus.subjectsByTag;
        ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>> keysByTag = rxBus.keysByTag;

        // Every subject created under this tag is removed from each map below that still holds it.
        CopyOnWriteArrayList<Subject> subjects = (CopyOnWriteArrayList<Subject>) rxBus.getSubjectsByTag(tag);
        for (Subject subject : subjects) {
            // Remembers the key the subject was found under, so that key can also be taken out of
            // the owning tag's key list.
            Object tem = null;

            for (Object key : subjectsByKey.keySet()) {
                CopyOnWriteArrayList<Subject> values = subjectsByKey.get(key);
                // Dropping a key whose list becomes empty is what lets the sticky sweep below see
                // that the key has no subscribers left.
                if (values != null && values.remove(subject)) {
                    if (values.isEmpty()) {
                        subjectsByKey.remove(key);
                    }
                    tem = key;
                    break;
                }
            }

            // Finds the tag list holding the subject and, if its key was found, removes that key
            // from the tag's key list too.
            for (Object temTag : subjectsByTag.keySet()) {
                CopyOnWriteArrayList<Subject> temSubjects = subjectsByTag.get(temTag);
                if (temSubjects != null && temSubjects.remove(subject)) {
                    if (temSubjects.isEmpty()) {
                        subjectsByTag.remove(temTag);
                    }
                    CopyOnWriteArrayList<Object> keys = keysByTag.get(temTag);
                    if (keys != null && tem != null) {
                        keys.remove(tem);
                        if (keys.isEmpty()) {
                            keysByTag.remove(temTag);
                        }
                    }
                    break;
                }
            }
        }
        // Clears the tag's own entries even if the loop left empty lists behind.
        subjectsByTag.remove(tag);
        keysByTag.remove(tag);
        // Removing entries while walking ConcurrentHashMap keys is allowed. Example: if the last
        // subscriber of APP_GLOBAL_CONFIG was under this tag, that key is no longer in
        // subjectsByKey, so its stored sticky value is discarded.
        Enumeration<Object> eventKeys = stickyEvents.keys();
        while (eventKeys.hasMoreElements()) {
            Object keyTemp = eventKeys.nextElement();
            if (subjectsByKey.containsKey(keyTemp)) {
                continue;
            }
            stickyEvents.remove(keyTemp);
        }
    }

    /**
     * Keys the subscription on the class itself, matching objects sent through post with a
     * non-event action.
     */
    public static <T> void subscribeClass(Object tag, Class<T> type, Consumer<? super T> onNext) {
        Observable observable = RxBus.getInstance().register(type, tag);
        if (observable != null) {
            observable.subscribe(onNext);
        }
    }

    /**
     * Posts rather than subscribes. A KidsEvent tag is posted with "" as content, a String tag
     * with itself, and any other object is keyed by its class.
     */
    public static void register(Object tag) {
        post(tag, tag instanceof KidsEvent ? "" : tag);
    }

    /**
     * Returns null when no Observable was returned; otherwise the caller owns the Disposable and
     * can dispose it.
     */
    public static <T> Disposable subscribeClassOnMain(Object tag, Class<T> type, Consumer<? super T> onNext) {
        Disposable disposable = null;
        Observable observable = RxBus.getInstance().register(type, tag);
        if (observable != null) {
            disposable = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext);
        }
        return disposable;
    }

    public static void post(Object action, Object content) {
        // post(KidsEvent.NET_WIFI, true) keys on the constant. post(new ThemeSaveEvent(...), x)
        // keys on ThemeSaveEvent.class, sends the event object and ignores x.
        if (action instanceof KidsEvent || action instanceof String) {
            RxBus.getInstance().post(action, content);
        } else {
            RxBus.getInstance().post(action.getClass(), action);
        }
    }

    /**
     * 事件要放在主线程监听使用
     */
    public static void observeEvent(Object tag, KidsEvent action, Consumer onNext) {
        // Non-sticky registration; only events posted after this call reach onNext, on the main
        // thread.
        Observable observable = RxBus.getInstance().register(action, tag);
        if (observable != null) {
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext);
        }
    }

    public static void postSticky(KidsEvent action, Boolean entity) {
        // A null entity posts the constant itself, keyed by its class, to class subscribers.
        // Otherwise the Boolean is keyed by the constant. Either way the value is stored in
        // stickyEvents before it is posted.
        if (entity == null) {
            RxBus rxBus = RxBus.getInstance();
            Class type = action.getClass();
            rxBus.stickyEvents.put(type, action);
            rxBus.post(type, action);
        } else {
            RxBus rxBus = RxBus.getInstance();
            rxBus.stickyEvents.put(action, entity);
            rxBus.post(action, entity);
        }
    }
}
