/*
 * Implements a process-wide publish/subscribe bus keyed by arbitrary tag objects. register gives
 * each owner and tag pair a fresh PublishSubject and records it under its tag in subjectMap, which
 * post walks to deliver events, and under its owner in ownerMap; ownerTagMap lists the tags each
 * owner holds so that a duplicate is refused. unregister removes one subject from both maps, and
 * unregisterAll does so for every subject of an owner. hasRegister reports whether an owner still
 * has an ownerMap entry.
 */
package com.jalnoren.utils.rxbus;

import androidx.annotation.NonNull;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class RxBus {

    private static RxBus INSTANCE;

    /**
     * Tag to subjects listening for it; post delivers to every subject in the list.
     */
    private final ConcurrentHashMap<Object, CopyOnWriteArrayList<Subject<?>>> subjectMap = new ConcurrentHashMap<>();
    /**
     * Owner to the subjects created for it; read by unregisterAll and hasRegister.
     */
    private final ConcurrentHashMap<Object, CopyOnWriteArrayList<Subject<?>>> ownerMap = new ConcurrentHashMap<>();
    /**
     * Owner to the tags it holds, which blocks a second registration of the same tag for one
     * owner.
     */
    private final ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>> ownerTagMap = new ConcurrentHashMap<>();

    private RxBus() {

    }

    /**
     * 获得单例
     */
    public static RxBus get() {
        // Lazy creation: the second null check inside the lock stops two threads that both saw
        // null from each building an instance.
        if (INSTANCE == null) {
            synchronized (RxBus.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxBus();
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    private CopyOnWriteArrayList<Subject<?>> getOwnerList(Object owner) {
        // Returns the stored list, or creates an empty list, stores it and returns it, so the
        // result is never null.
        CopyOnWriteArrayList<Subject<?>> subjects = ownerMap.get(owner);
        if (subjects == null) {
            subjects = new CopyOnWriteArrayList<>();
            ownerMap.put(owner, subjects);
        }
        return subjects;
    }

    @NonNull
    private CopyOnWriteArrayList<Subject<?>> getSubjectList(Object tag) {
        CopyOnWriteArrayList<Subject<?>> subjects = subjectMap.get(tag);
        if (subjects == null) {
            subjects = new CopyOnWriteArrayList<>();
            subjectMap.put(tag, subjects);
        }
        return subjects;
    }

    /**
     * 发送消息
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object event) {

        // With no subjects for the tag, the event is dropped. PublishSubject keeps no history, so
        // a subscriber registered later never receives an earlier post.
        CopyOnWriteArrayList<Subject<?>> subjects = subjectMap.get(tag);
        if (subjects != null) {
            for (Subject<?> subject : subjects) {
                // The cast does not check the payload type, so a value that does not match a
                // subscriber's T only fails where that subscriber uses it.
                if (subject != null) {
                    ((Subject<Object>) subject).onNext(event);
                }
            }
        }
        KidsLogUtil.v(KidsLogTag.Event, "发送:" + tag);
    }

    /**
     * 规定tag类型的消息，不同tag的事件类型可能不一致
     */
    public <T> Observable<T> register(Object owner, Object tag) {
        // Tags are compared with equals. For example, register(owner, NET_WIFI) called twice
        // returns null the second time and leaves the first subject active, so callers must handle
        // a null result.
        CopyOnWriteArrayList<Object> ownerTagList = ownerTagMap.get(owner);
        if (ownerTagList != null && ownerTagList.contains(tag)) {
            KidsLogUtil.e(KidsLogTag.Event, "重复注册:" + owner.getClass().getSimpleName() + " --- " + tag.toString());
            return null;
        }
        if (ownerTagList == null) {
            ownerTagList = new CopyOnWriteArrayList<>();
            ownerTagMap.put(owner, ownerTagList);
        }
        ownerTagList.add(tag);

        // The same subject goes into both lists so unregister can later find and remove it from
        // each by identity.
        CopyOnWriteArrayList<Subject<?>> subjects = getSubjectList(tag);
        CopyOnWriteArrayList<Subject<?>> ownerList = getOwnerList(owner);
        PublishSubject<T> subject = PublishSubject.create();
        subjects.add(subject);
        ownerList.add(subject);
        KidsLogUtil.v(KidsLogTag.Event, "注册:" + owner.getClass().getSimpleName() + " --- " + tag.toString());
        return subject;
    }

    /**
     * 取消当前订阅
     */
    public void unregister(Observable<?> observable) {
        // The first loop finds the tag whose list held the subject, drops that list once it is
        // empty, and keeps the tag for the second loop. Stopping at the first match is enough
        // because register creates a fresh subject for each single tag and owner. An unknown
        // observable matches nothing and changes nothing.
        Object tag = null;
        for (Object key : subjectMap.keySet()) {
            CopyOnWriteArrayList<Subject<?>> subjects = subjectMap.get(key);
            if (subjects != null && subjects.remove(observable)) {
                if (subjects.isEmpty()) {
                    subjectMap.remove(key);
                }
                tag = key;
                KidsLogUtil.v(KidsLogTag.Event, "取消注册:" + key.toString());
                break;
            }
        }

        for (Object key : ownerMap.keySet()) {
            CopyOnWriteArrayList<Subject<?>> subjects = ownerMap.get(key);
            if (subjects != null && subjects.remove(observable)) {
                if (subjects.isEmpty()) {
                    ownerMap.remove(key);
                }
                CopyOnWriteArrayList<Object> ownerTagList = ownerTagMap.get(key);
                // tag is null only when the subject was not found under any tag, and then the
                // owner's tag list is left as it was.
                if (ownerTagList != null && tag != null) {
                    ownerTagList.remove(tag);
                    if (ownerTagList.isEmpty()) {
                        ownerTagMap.remove(key);
                    }
                }
                break;
            }
        }
    }

    /**
     * 取消当前实例注册的所有订阅者
     */
    public void unregisterAll(Object owner) {
        // Iteration runs over a snapshot of the CopyOnWriteArrayList, so unregister may remove
        // entries from this same list during the loop.
        CopyOnWriteArrayList<Subject<?>> list = getOwnerList(owner);
        for (Subject<?> subject : list) {
            unregister(subject);
        }
        // Removes the entries explicitly as well, which also drops the empty list that
        // getOwnerList creates for an owner that had none.
        ownerMap.remove(owner);
        ownerTagMap.remove(owner);
        KidsLogUtil.v(KidsLogTag.Event, "取消所有注册:" + owner.getClass().getSimpleName());
    }

    /**
     * 判断有没有对应的观察者
     */
    public boolean hasRegister(Object owner) {
        // Stays true until unregister removes the owner's last subject or unregisterAll runs.
        return ownerMap.get(owner) != null;
    }

}
