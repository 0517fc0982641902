/*
 * Exposes two saved strings, the login user data and the baby info, through methods marked
 * @IPCAnnotation whose bodies run only through the IPCIntercept around advice. Each public method
 * builds a join point from a static part prepared in the static initializer, wraps it in its
 * matching closure class and hands that to the aspect. When the aspect calls run on the closure,
 * the call lands in the matching _aroundBody method, which reads the value from SpUtil with an
 * empty default. Both static parts must exist before either public method is called.
 */
package com.ralbetec.android.account.base.util;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IpcHelper {
    public static JoinPoint.StaticPart userBeanStaticPart;
    public static JoinPoint.StaticPart babyInfoStaticPart;

    static {
        // Runs once when the class is initialized, so both static parts are ready before the first
        // call builds a join point from them.
        ajc$preClinit();
    }

    // 两个IPC方法的连接点静态信息，供IPCIntercept切面使用
    private static void ajc$preClinit() {
        Factory factory = new Factory("IpcHelper.java", IpcHelper.class);
        userBeanStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getUserBeanToStringForIPC",
                "com.ralbetec.android.account.base.util.IpcHelper", "", "", "", "java.lang.String"), 21);
        babyInfoStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBabyInfoToStringForIPC",
                "com.ralbetec.android.account.base.util.IpcHelper", "", "", "", "java.lang.String"), 26);
    }

    @IPCAnnotation
    public static String getUserBeanToStringForIPC() {
        try {
            Object[] args = {Factory.makeJP(userBeanStaticPart, null, null)};
            return (String) IPCIntercept.aspectOf().around(new IpcHelper$AjcClosure1(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, checked exceptions included, without wrapping
            // it; getBabyInfoToStringForIPC instead declares throws Throwable and lets it
            // propagate.
            throw sneakyThrow(throwable);
        }
    }

    public static final String getUserBeanToStringForIPC_aroundBody0(JoinPoint point) {
        return SpUtil.getInstance("").getString("login_user_data", "");
    }

    @IPCAnnotation
    public static String getBabyInfoToStringForIPC() throws Throwable {
        Object[] args = {Factory.makeJP(babyInfoStaticPart, null, null)};
        return (String) IPCIntercept.aspectOf().around(new IpcHelper$AjcClosure3(args).linkClosureAndJoinPoint(65536));
    }

    public static final String getBabyInfoToStringForIPC_aroundBody2(JoinPoint point) {
        return SpUtil.getInstance("").getString("baby_info_data", "");
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
