/*
 * One shared instance, reached through getInstance, holds the clicked recommendations list and the
 * callback map; both are public and callers change them directly, while the static
 * notifyClickAction reads neither.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The recommendations the user clicked, and the host's callback for each (keyed by the bean's toString()). */
public class ClickActionManager {

    private static final ClickActionManager INSTANCE = new ClickActionManager();

    public final List<Object> recommendsList = new ArrayList<>();
    public final Map<String, IClickActionCallback> callbackMap = new HashMap<>();

    public static ClickActionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null callback is skipped; otherwise state and map are passed on unchanged.
     */
    public static void notifyClickAction(int state, IClickActionCallback callback, HashMap map) {
        if (callback != null) {
            callback.onClickAction(state, map);
        }
    }
}
