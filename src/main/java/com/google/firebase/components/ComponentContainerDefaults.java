/*
 * Static helpers for a ComponentContainer: overloads taking a Class wrap it with
 * Qualified.unqualified and forward to the container's matching lookup, while the Qualified
 * overloads of get and setOf go through a provider first.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class ComponentContainerDefaults {
    public static Object get(ComponentContainer componentContainer, Qualified qualified) {
        Provider provider = componentContainer.getProvider(qualified);
        // A null provider yields null here instead of calling get on it.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    public static Set setOf(ComponentContainer componentContainer, Class cls) {
        return componentContainer.setOf(Qualified.unqualified(cls));
    }

    public static Provider setOfProvider(ComponentContainer componentContainer, Class cls) {
        return componentContainer.setOfProvider(Qualified.unqualified(cls));
    }

    public static Deferred getDeferred(ComponentContainer componentContainer, Class cls) {
        return componentContainer.getDeferred(Qualified.unqualified(cls));
    }

    public static Provider getProvider(ComponentContainer componentContainer, Class cls) {
        return componentContainer.getProvider(Qualified.unqualified(cls));
    }

    public static Object get(ComponentContainer componentContainer, Class cls) {
        return componentContainer.get(Qualified.unqualified(cls));
    }

    public static Set setOf(ComponentContainer componentContainer, Qualified qualified) {
        // Takes the set provider and reads it at once, so the returned set is whatever that
        // provider holds at this call.
        return (Set) componentContainer.setOfProvider(qualified).get();
    }
}
