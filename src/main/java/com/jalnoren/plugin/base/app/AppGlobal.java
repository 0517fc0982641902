/*
 * Keeps a static, process-wide map of int values plus an editor-mode flag. setInt and getInt do
 * not touch the map themselves: each passes the call to IPCIntercept's around advice, together
 * with a closure over its arguments. The store or lookup (setInt_aroundBody0 / getInt_aroundBody2)
 * runs only when that closure is run. The static block must fill the join-point static parts
 * before either method is called. editorMode and enabled are plain static fields that do not go
 * through the advice.
 */
package com.jalnoren.plugin.base.app;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 跨进程共享的参数
 */
public class AppGlobal {

    /**
     * 共享参数的Key
     */
    public interface GlobalKey {

    }

    public static JoinPoint.StaticPart setIntStaticPart;
    public static JoinPoint.StaticPart getIntStaticPart;

    static {
        // Runs before values and the flags below are initialized, filling setIntStaticPart and
        // getIntStaticPart, which setInt and getInt pass to Factory.makeJP.
        ajc$preClinit();
    }

    public static final HashMap values = new HashMap();
    public static boolean enabled = true;
    /**
     * EditorMode
     */
    public static boolean editorMode = false;

    private static void ajc$preClinit() {
        Factory factory = new Factory("AppGlobal.java", AppGlobal.class);
        setIntStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setInt", "com.jalnoren.plugin.base.app.AppGlobal", "java.lang.String:int",
                "key:value", "", "void"), 31);
        getIntStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getInt", "com.jalnoren.plugin.base.app.AppGlobal", "java.lang.String:int",
                "key:defaultValue", "", "int"), 37);
    }

    @IPCAnnotation
    public static void setInt(String key, int value) {
        try {
            Object[] state = new Object[3];
            state[0] = key;
            // makeJP records the key and the boxed value as the call's arguments; state carries
            // the same values in the order AppGlobal$AjcClosure1.run reads them back.
            JoinPoint point = Factory.makeJP(setIntStaticPart, null, null, key, Conversions.intObject(value));
            IPCIntercept intercept = IPCIntercept.aspectOf();
            state[1] = Conversions.intObject(value);
            state[2] = point;
            intercept.around(new AppGlobal$AjcClosure1(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable undeclared) {
            // Whatever the advice throws, including checked exceptions, reaches the caller as the
            // original throwable rather than wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    public static final void setInt_aroundBody0(String key, int value, JoinPoint point) {
        values.put(key, value);
    }

    @IPCAnnotation
    public static int getInt(String key, int defaultValue) {
        try {
            Object[] state = new Object[3];
            state[0] = key;
            JoinPoint point = Factory.makeJP(getIntStaticPart, null, null, key, Conversions.intObject(defaultValue));
            IPCIntercept intercept = IPCIntercept.aspectOf();
            state[1] = Conversions.intObject(defaultValue);
            state[2] = point;
            return Conversions.intValue(intercept.around(new AppGlobal$AjcClosure3(state).linkClosureAndJoinPoint(65536)));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final int getInt_aroundBody2(String key, int defaultValue, JoinPoint point) {
        try {
            // A missing key gives null, whose unboxing throws NullPointerException, and a
            // non-Integer value throws ClassCastException; both are caught and defaultValue is
            // returned. Example: with nothing stored under "a", getInt("a", 5) makes this body
            // yield 5.
            return (int) values.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isEditorMode() {
        return editorMode;
    }

    public static void setEditorMode(boolean editorMode) {
        AppGlobal.editorMode = editorMode;
    }

    // 不声明受检异常地重新抛出原异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
