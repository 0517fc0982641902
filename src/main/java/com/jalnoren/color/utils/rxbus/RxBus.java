/*
 * Keeps a bus of RxJava subjects. Each register call makes a fresh serialized subject and files it
 * twice: under the event key, where post finds it, and under the owner tag, where getSubjectsByTag
 * finds it. The key is also recorded under the tag. registerSticky wraps register and puts the
 * key's stored sticky value first.
 */
package com.jalnoren.color.utils.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bus under KidsRxBus: a subject per registration, kept by event key and by owner tag;
 * sticky values are replayed to later sticky registrations.
 */
public class RxBus {

    /**
     * volatile is what lets the double-checked lock in getInstance hand other threads a fully
     * built bus.
     */
    private static volatile RxBus instance;

    public final ConcurrentHashMap<Object, Object> stickyEvents = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Object, CopyOnWriteArrayList<Subject>> subjectsByKey = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Object, CopyOnWriteArrayList<Subject>> subjectsByTag = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>> keysByTag = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public Observable register(Object key, Object tag) {
        if (key == null || tag == null) {
            // A null key or tag registers nothing and returns null, so callers must check before
            // subscribing.
            return null;
        }
        // Serialized, so post may call onNext from several threads at once without breaking the
        // Subject rule of one call at a time.
        Subject subject = PublishSubject.create().toSerialized();
        list(subjectsByKey, key).add(subject);
        list(subjectsByTag, tag).add(subject);
        CopyOnWriteArrayList<Object> keys = list(keysByTag, tag);
        // The key is listed once per tag even when the same owner registers it twice, while each
        // such registration still adds its own subject.
        if (!keys.contains(key)) {
            keys.add(key);
        }
        return subject;
    }

    /** As register, then the last sticky value of key (if any) is delivered first. */
    public Observable registerSticky(Object key, Object tag) {
        Observable observable = register(key, tag);
        Object sticky = key == null ? null : stickyEvents.get(key);
        if (observable != null && sticky != null) {
            // startWith affects only this returned stream: with 5 stored, this subscriber sees 5
            // and then later posts, while other subscribers see only the posts.
            return observable.startWith(sticky);
        }
        return observable;
    }

    public void post(Object key, Object content) {
        CopyOnWriteArrayList<Subject> subjects = subjectsByKey.get(key);
        // Content for a key nobody registered, and null content, are dropped without any error.
        if (subjects == null || content == null) {
            return;
        }
        for (Subject subject : subjects) {
            subject.onNext(content);
        }
    }

    public List<Subject> getSubjectsByTag(Object tag) {
        CopyOnWriteArrayList<Subject> subjects = subjectsByTag.get(tag);
        // The empty fallback list is not stored in the map, so adding to it registers nothing.
        return subjects == null ? new CopyOnWriteArrayList<>() : subjects;
    }

    private static <T> CopyOnWriteArrayList<T> list(ConcurrentHashMap<Object, CopyOnWriteArrayList<T>> map, Object key) {
        CopyOnWriteArrayList<T> list = map.get(key);
        if (list == null) {
            // putIfAbsent followed by get means two racing threads both end up with the one list
            // that won.
            map.putIfAbsent(key, new CopyOnWriteArrayList<>());
            list = map.get(key);
        }
        return list;
    }
}
