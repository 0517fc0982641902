/*
 * Intercepts every method annotated with @Debounce and decides, per target instance and method
 * signature, whether to run the call now, drop it, store it or defer it. A key present in
 * sPendingRunnables means a cooldown is active, and the runnable under it is posted on the
 * main-thread sHandler after the annotated delay. The static helpers below are what clear a key,
 * run the stored QUEUE call or run a deferred RESET call. The singleton and aspectOf follow
 * AspectJ's singleton aspect model.
 */
package com.jalnoren.world.component.util.base.debounce;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import unnamed.DebounceRunnable;
import unnamed.QueueRunnable;
import unnamed.ShowBannerRunnable;

/**
 * 类描述：统一防抖AOP切面，支持RESET/INTERCEPT/QUEUE三种策略。
 * <ul>
 * <li>RESET：每次调用都重置定时器。</li>
 * <li>INTERCEPT：节流，冷却期内忽略。</li>
 * <li>QUEUE：队列，冷却期内合并重复调用，时间到后执行一次。</li>
 * </ul>
 */
@Aspect
public class DebounceAspect {

    // 使用ConcurrentHashMap确保线程安全访问
    private static final Map<String, Runnable> sPendingRunnables = new ConcurrentHashMap<>();
    // QUEUE策略在冷却期内保存的调用
    private static final Map<String, ProceedingJoinPoint> sQueuedJoinPoints = new ConcurrentHashMap<>();

    // 使用主线程Looper确保防抖定时器在主线程执行
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Every branch returns null, so the advised method's own return value is never passed back to
     * its caller.
     */
    @Around("execution(* *(..)) && @annotation(debounce)")
    public Object aroundDebounce(ProceedingJoinPoint joinPoint, Debounce debounce) {
        long delay = debounce.value();

        // 生成唯一key，区分实例和方法
        Object target = joinPoint.getTarget();
        // Static methods have no target and share the prefix "static". Instances are told apart by
        // identity hash, so equal but distinct objects get separate cooldowns.
        String instanceId = target != null ? String.valueOf(System.identityHashCode(target)) : "static";
        String signature = instanceId + "#" + joinPoint.getSignature().toLongString();

        Runnable pending = sPendingRunnables.get(signature);

        // INTERCEPT example with delay 1000: a call at 0 runs and marks the key, and calls at 300
        // and 900 see the mark and are dropped. A call runs again only after something removes the
        // key.
        if (debounce.strategy() == DebounceStrategy.INTERCEPT) {
            // 节流：立即执行，冷却期内忽略后续调用
            if (pending == null) {
                Runnable runnable = new DebounceRunnable(signature, 26);
                sPendingRunnables.put(signature, runnable);
                sHandler.postDelayed(runnable, delay);
                try {
                    joinPoint.proceed(joinPoint.getArgs());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return null;

        } else if (debounce.strategy() == DebounceStrategy.QUEUE) {
            // 队列：合并重复调用，时间到后执行一次
            if (pending != null) {
                // 保存连接点，冷却结束后执行
                sQueuedJoinPoints.put(signature, joinPoint);
                return null;
            }
            // With no cooldown the call runs now with its original arguments and the key is
            // marked. During the cooldown only the newest call is stored, so calls at 300 and 600
            // leave just the 600 one.
            Runnable runnable = new QueueRunnable(1, delay, signature);
            sPendingRunnables.put(signature, runnable);
            sHandler.postDelayed(runnable, delay);

            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;

        } else {
            // RESET：每次都重置定时器，延迟fire最后一次调用
            if (pending != null) {
                // RESET example with delay 1000: a call at 0 runs at once. A call at 400 unposts
                // the pending runnable and posts a ShowBannerRunnable holding its own join point
                // and arguments for 1400, so the earlier deferred call is dropped.
                sHandler.removeCallbacks(pending);
                Object[] args = joinPoint.getArgs();
                Runnable runnable = new ShowBannerRunnable(signature, joinPoint, args);
                sPendingRunnables.put(signature, runnable);
                sHandler.postDelayed(runnable, delay);
            } else {
                try {
                    joinPoint.proceed(joinPoint.getArgs());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                Runnable runnable = new DebounceRunnable(signature, 27);
                sPendingRunnables.put(signature, runnable);
                sHandler.postDelayed(runnable, delay);
            }
            return null;
        }
    }

    public static void cancelPending(String tag) {
        removePendingTask(tag);
    }

    public static void cancelPendingRunnable(String tag) {
        removePending(tag);
    }

    public static void runQueued(long delay, String tag) {
        runQueuedJoinPoint(tag, delay);
    }

    public static boolean hasAspect() {
        // True once the static initializer has created the singleton.
        return singletonInstance != null;
    }

    private static void removePending(String tag) {
        sPendingRunnables.remove(tag);
    }

    // 冷却结束：执行排队的调用，并重新开始冷却
    private static void runQueuedJoinPoint(String tag, long delay) {
        // The key is cleared first. If nothing was queued the cooldown simply ends; otherwise the
        // stored call runs and a new cooldown of the same delay starts, for example from 1000 to
        // 2000.
        sPendingRunnables.remove(tag);
        ProceedingJoinPoint pendingJoinPoint = sQueuedJoinPoints.remove(tag);
        if (pendingJoinPoint != null) {
            try {
                pendingJoinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            Runnable runnable = new QueueRunnable(1, delay, tag);
            sPendingRunnables.put(tag, runnable);
            sHandler.postDelayed(runnable, delay);
        }
    }

    private static void removePendingTask(String tag) {
        sPendingRunnables.remove(tag);
    }

    public static void clearPendingEntry(String tag) {
        removePendingEntry(tag);
    }

    private static void removePendingEntry(String tag) {
        sPendingRunnables.remove(tag);
    }

    public static void proceedPending(String tag, ProceedingJoinPoint joinPoint, Object[] args) {
        proceedPendingJoinPoint(tag, joinPoint, args);
    }

    private static void proceedPendingJoinPoint(String tag, ProceedingJoinPoint joinPoint, Object[] args) {
        // The key is cleared before running, so a nested call to the same annotated method from
        // inside sees no cooldown and runs directly.
        sPendingRunnables.remove(tag);
        try {
            joinPoint.proceed(args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // AspectJ 切面单例
    public static DebounceAspect singletonInstance;
    static {
        try {
            postClinit();
        } catch (Throwable throwable) {
            // initFailureCause has no initializer, so the value set here is kept when its later
            // declaration is reached.
            initFailureCause = throwable;
        }
    }

    private static Throwable initFailureCause;
    private static void postClinit() {
        singletonInstance = new DebounceAspect();
    }

    public static DebounceAspect aspectOf() {
        if (singletonInstance == null) {
            throw new NoAspectBoundException("com.jalnoren.world.component.util.base.debounce.DebounceAspect", initFailureCause);
        } else {
            return singletonInstance;
        }
    }

}
