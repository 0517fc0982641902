/*
 * The single aspect instance is created in the static initializer. getAspect returns that
 * instance, and hasAspect reports whether it exists. The advice hands the first argument of each
 * advised call to AccountXXTeaHeader.
 */
package app.aspect;

import com.jalnoren.plugin.account.net.header.AccountXXTeaHeader;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

// ============================================================
// 添加 Header 切面
//
// 在 BaseHeader 的 appendHeadAspectMethod 方法执行后，通过 AccountXXTeaHeader 注入 Header
// ============================================================
@Aspect
public class HeaderInjectAspect {

    // ================= Instance Management =================

    public static HeaderInjectAspect instance;
    /**
     * Holds whatever the static initializer threw, so that getAspect can attach it as the cause.
     */
    private static Throwable initError;

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            // Catching the error keeps class loading from failing. The failure shows up later,
            // when getAspect is called.
            initError = e;
        }
    }

    public static HeaderInjectAspect getAspect() {
        HeaderInjectAspect aspect = instance;
        // instance is null only when initInstance threw during class initialization.
        if (aspect == null) {
            throw new NoAspectBoundException("com.jalnoren.plugin.account.net.header.AccountXXTeaHeaderAspect", initError);
        }
        return aspect;
    }

    private static void initInstance() {
        instance = new HeaderInjectAspect();
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    // ================= Pointcut Definitions =================

    // 切点：BaseHeader 的 appendHeadAspectMethod 方法执行
    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
    public void appendHeadPointcut() {
        // 切点方法不需要方法体
    }

    // ================= Advice Implementations =================

    // 注入方法：将 AccountXXTeaHeader 的 Header 注入到第一个参数的 Map 中
    @After("appendHeadPointcut()")
    public void injectHeader(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // Locking on the class lets only one thread at a time run header injection.
        synchronized (HeaderInjectAspect.class) {
            try {
                // Indexing happens inside the try, so an advised call with no arguments throws an
                // exception that is caught and printed.
                if (args[0] != null) {
                    AccountXXTeaHeader header = new AccountXXTeaHeader();
                    // The cast to a raw Map is unchecked; an argument that is not a Map throws
                    // ClassCastException, which the catch handles.
                    header.headerInject((Map) args[0]);
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed, so the advised method's caller carries on
                // without these headers.
                e.printStackTrace();
            }
        }
    }
}
