package com.ralbetec.jalnoren.base.template;

import java.lang.ref.WeakReference;

/**
 * A weak reference equal to any other that holds the same object, so a list of them can be
 * searched and trimmed with a new reference to the object.
 */
public class BBWeakReference<T> extends WeakReference<T> {
    public BBWeakReference(T referent) {
        super(referent);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BBWeakReference)) {
            return false;
        }
        Object mine = get();
        return mine != null && mine == ((BBWeakReference<?>) obj).get();
    }

    @Override
    public int hashCode() {
        Object mine = get();
        return mine == null ? 0 : System.identityHashCode(mine);
    }
}
