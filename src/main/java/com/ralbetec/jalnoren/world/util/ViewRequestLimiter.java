/*
 * Throttles layout requests per view. A first request, or one after the window has passed, returns
 * true and stamps the time. A request inside the window returns false, cancels any relayout
 * pending in the view's tag, and posts a fresh one for just after the window. The view is keyed by
 * a weak reference, and its entry is found by scanning the map.
 */
package com.ralbetec.jalnoren.world.util;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViewRequestLimiter {
    private static volatile ViewRequestLimiter instance;
    /**
     * Entries are found by comparing referents, because a new WeakReference would not match an
     * existing key.
     */
    private Map<WeakReference<View>, Long> requestTimes = new HashMap<>();

    private ViewRequestLimiter() {
    }

    public static ViewRequestLimiter getInstance() {
        if (instance == null) {
            synchronized (ViewRequestLimiter.class) {
                if (instance == null) {
                    instance = new ViewRequestLimiter();
                }
            }
        }
        return instance;
    }

    private static void relayoutView(View view) {
        // The view tag carries the pending runnable, so it is cleared before layout and must not
        // hold anything else.
        view.setTag(null);
        view.requestLayout();
    }

    public boolean requestLayout(View view, long duration){
        long curTime = System.currentTimeMillis();
        for(WeakReference<View> entr: requestTimes.keySet()){
            if(entr.get()==view){
                Long lastTime = requestTimes.get(entr);
                if(lastTime!=null
                        && curTime - lastTime < duration){
                    Object tag = view.getTag();
                    if(tag instanceof Runnable){
                        view.removeCallbacks((Runnable)tag);
                    }
                    Runnable runnable = ()->relayoutView(view);
                    view.setTag(runnable);
                    view.postDelayed(runnable, duration + 1);
                    return false;//控制频繁变化的布局
                }
                requestTimes.put(entr, curTime);
                return true;
            }
        }
        requestTimes.put(new WeakReference<>(view), curTime);
        return true;
    }


}
