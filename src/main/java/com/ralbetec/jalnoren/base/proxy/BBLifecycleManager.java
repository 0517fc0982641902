/*
 * Routes listener registration to the lifecycle manager that owns the listener's interface.
 * Managers are registered through addManager as IBBLifecycleReference objects, keyed by interface
 * class in a static ConcurrentHashMap. addListener and removeListener resolve a manager through
 * getManager and then delegate to it. getManager tries an exact class match first, then scans the
 * keys for a supertype of the class. A reference must be registered before any listener of its
 * type is added or removed; otherwise debug builds throw and other builds only log.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.IBBLifecycleManager;

import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  添加新的监听接口管理方式，无需重写该类，通过注册方式来进行管理
 *  {@link IBBLifecycleManager}
 */
public class BBLifecycleManager{
    private static final String TAG = "BBLifecycleManager";
    public static BBLifecycleManager INSTANCE = new BBLifecycleManager();
    /**
     * Keyed by interface class, and shared by every instance because it is static. Registering a
     * second reference for the same class replaces the first.
     */
    private static Map<Class,IBBLifecycleReference> managerMap =new ConcurrentHashMap<>();

    public static BBLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     *  新的添加管理方式
     * @param t
     * @param iBBLifecycleReference
     * @param <T>
     */
    public <T> void addManager(Class<T> t,IBBLifecycleReference<T> iBBLifecycleReference) {
        if (iBBLifecycleReference == null) return;
        try {
            if (managerMap == null) {
                managerMap = new ConcurrentHashMap<>();
            }
            // With no explicit class, the key is inferred from the manager's generic superclass: a
            // manager extending a base with type argument Foo is registered under Foo. If that
            // superclass is not parameterized, the cast throws and is swallowed, leaving t null.
            // The same happens if getManager() returns null.
            if (t == null)
            {
                try {
                    ParameterizedType genericSuperclass = (ParameterizedType) iBBLifecycleReference.getManager().getClass().getGenericSuperclass();
                    if (genericSuperclass != null) {
                        t = (Class) genericSuperclass.getActualTypeArguments()[0];
                    }
                } catch (Exception ignore) {

                }
            }

            // Without a key the reference is not stored, so later lookups for that interface fail.
            if (t == null){
                LogUtil.e(TAG, iBBLifecycleReference.getClass()+"添加失败：接口类型为空");

            }else {
                managerMap.put(t,iBBLifecycleReference);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public <T> void addManager(IBBLifecycleReference<T> iBBLifecycleReference) {
        addManager(null,iBBLifecycleReference);
    }

    private IBBLifecycleManager getManager(Class t, Object o) {
        try {
            // Using the listener's concrete class usually misses the exact lookup, so the
            // supertype scan below does the matching.
            if (t == null)
                t = o.getClass(); //用于兼容
            IBBLifecycleManager managerImpl=null;
            IBBLifecycleReference iBBLifecycleReference = managerMap.get(t);
            if (iBBLifecycleReference != null)
                managerImpl = iBBLifecycleReference.getManager();
            else {
                //寻找所有的Key
                for (Class key:managerMap.keySet()){
                    //是其中子类
                    if (key.isAssignableFrom(t)){
                        // The scan takes the first key that is a supertype of t. ConcurrentHashMap
                        // iteration order is unspecified, so a listener implementing two
                        // registered interfaces may reach either manager; pass the class
                        // explicitly to pin it.
                        managerImpl  = managerMap.get(key).getManager();
                        break;
                    }

                }
            }
            // Null here means no registered key matches; the callers treat that as a missing
            // manager.
            return managerImpl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加回调
     *
     * @param c 具体的接口类型，方便准确查找，提高效率，但为Null则直接使用监听者来寻找
     * @param o 监听者
     */
    public void addListener(Class c, Object o) {
        if (o == null) {
            return;
        }
        IBBLifecycleManager iBBLifecycleManager = getManager(c, o);
        if (iBBLifecycleManager != null) {
            iBBLifecycleManager.addListener(o);
        } else {
            // A missing manager is a hard error in debug builds, which makes a forgotten
            // registration visible. Otherwise it is only logged and the listener is not added.
            if (BBHelper.isDebug())
                throw new RuntimeException(String.valueOf(o.getClass()) + " 找不到对应的监听管理类，请确定是否已注入管理器？");
            else
                LogUtil.e(TAG, String.valueOf(o.getClass()) + " 找不到对应的监听管理类，请确定是否已注入管理器？");


        }
    }

    /**
     * 移除回调
     *
     * @param c 具体的接口类型，方便准确查找，提高效率,但为Null则直接使用监听者来寻找
     * @param o 监听者
     */
    public void removeListener(Class c, Object o) {
        if (o == null) {
            return;
        }
        IBBLifecycleManager iBBLifecycleManager = getManager(c, o);
        if (iBBLifecycleManager != null) {
            iBBLifecycleManager.removeListener(o);
        } else {
            // Removal fails the same way as addition, so removing from an unregistered type also
            // throws in debug builds.
            if (BBHelper.isDebug())
                throw new RuntimeException(String.valueOf(o.getClass()) + " 找不到对应的监听管理类，请确定是否已注入管理器？");
            else
                LogUtil.e(TAG, String.valueOf(o.getClass()) + " 找不到对应的监听管理类，请确定是否已注入管理器？");

        }
    }

    public void addListener(Object o) {
        addListener(null, o);
    }

    public void removeListener(Object o) {
        removeListener(null, o);
    }

    /**
     *  提供生命周期管理类的引用
     * @param <T>
     */
    public interface IBBLifecycleReference<T> {
        /**
         * getManager() is called on every lookup, and once more in addManager when the key is
         * inferred.
         */
        IBBLifecycleManager<T> getManager();
    }
}
