/*
 * Measures how long each main-thread message takes to dispatch by using reflection to install a
 * dynamic proxy as the Looper's hidden observer. start() builds the proxy and registers it, and
 * the proxy forwards the observer callbacks to the static methods here. Those methods share
 * costMap: messageDispatchStarting stores a start time under a fresh UUID token, which the
 * framework hands back to messageDispatched. messageDispatched removes that entry and logs any
 * dispatch that took more than 10 ms.
 */
package com.jalnoren.utils.analisys;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LooperMonitor {

    /**
     * Start times in milliseconds, keyed by token string; an entry lives from dispatch start until
     * messageDispatched removes it.
     */
    private static Map<String, Long> costMap = new HashMap<>();

    public static Object messageDispatchStarting() {
        String key = UUID.randomUUID().toString();
        costMap.put(key, System.currentTimeMillis());
        return key;
    }

    public static void messageDispatched(Object token, Message msg) {
        // 取出后即移除，避免记录无限增长
        Long cost = costMap.remove(token.toString());
        // An unknown token falls back to Long.MAX_VALUE, which gives a negative total that never
        // passes the threshold; e.g. a start of 1000 and an end of 1015 give 15, which is logged.
        long total = System.currentTimeMillis() - (cost == null ? Long.MAX_VALUE : cost);
        if (total > 10) {
            Log.d("BAAA", "messageDispatched: cost = " + total + ", msg = " + msg);
        }
    }

    static Object sLooperObserver;

    @SuppressLint("PrivateApi")
    public static void start() {
        try {
            Class<?> apiClazz = Class.forName("android.os.Looper$Observer");
            sLooperObserver = Proxy.newProxyInstance(apiClazz.getClassLoader(),
                    new Class<?>[]{apiClazz},
                    (proxy, method, args) -> {
                        //当前是主线程才统计耗时
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            // Returning the token matters, because the framework passes this value
                            // back as args[0] of messageDispatched and so links the two calls.
                            if ("messageDispatchStarting".equals(method.getName())) {
                                return messageDispatchStarting();
                            } else if ("messageDispatched".equals(method.getName())) {

                                messageDispatched(args[0], (Message) args[1]);


                            } else if ("dispatchingThrewException".equals(method.getName())) {
                                dispatchingThrewException(args[0], (Message) args[1], (Exception) args[2]);


                            }
                        }
                        // Off the main thread every callback is ignored, and any method, including
                        // unhandled ones, returns null.
                        return null;
                    });

            // setObserver is static on Looper, so it is found by name among the declared methods
            // and invoked with a null receiver; if it is absent, nothing is installed and no error
            // is raised.
            Method[] methods = Looper.class.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals("setObserver")) {
                    method.setAccessible(true);
                    method.invoke(null, sLooperObserver);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatchingThrewException(Object token, Message msg, Exception exception) {
    }

}
