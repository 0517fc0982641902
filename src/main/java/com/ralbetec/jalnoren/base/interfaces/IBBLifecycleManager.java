package com.ralbetec.jalnoren.base.interfaces;

/**
 * Holds the listeners of one interface type; BBLifecycleManager hands each add and remove to the
 * manager registered for the listener's type.
 */
public interface IBBLifecycleManager<T> {

    void addListener(T listener);

    void removeListener(T listener);
}
