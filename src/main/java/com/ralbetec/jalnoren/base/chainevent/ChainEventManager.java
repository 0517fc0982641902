/*
 * Process-wide registry, keyed by manager tag, that keeps interceptors whether they are added
 * before or after their manager exists. addInterceptor and removeInterceptor update a pending list
 * per tag and forward to the live manager, if any. registerManager stores the manager weakly and,
 * unless it is already executing, appends the pending list to it. dispatch and interrupt act only
 * on a registered SequentialEventManager.
 */
package com.ralbetec.jalnoren.base.chainevent;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 责任链模式 事件中心
 */
public class ChainEventManager {
    public static final String TAG = "ChainEventManager";
    public static final ChainEventManager instance = new ChainEventManager();
    /**
     * Weak values keep the registry from holding a manager alive; getManager returns null once the
     * manager is collected or unregistered.
     */
    public final HashMap<String, WeakReference<BaseChainEventManager>> managers = new HashMap<>();
    /**
     * Kept across unRegisterManager, so registering again under the same tag receives the same
     * interceptors.
     */
    public final HashMap<String, List<ChainEventInterceptor>> pendingInterceptors = new HashMap<>();

    public static ChainEventManager getInstance() {
        return instance;
    }

    public void addInterceptor(String managerTag, ChainEventInterceptor interceptor){
        HashMap<String, List<ChainEventInterceptor>> map = pendingInterceptors;
        if(interceptor == null || TextUtils.isEmpty(managerTag)){
            return;
        }
        try{
            List<ChainEventInterceptor> list = map.get(managerTag);
            if(list == null){
                // CopyOnWriteArrayList lets add and remove run while registerManager copies the
                // list, without a ConcurrentModificationException.
                list = new CopyOnWriteArrayList<>();
                map.put(managerTag, list);
            }
            // ChainEventInterceptor does not override equals, so this is an identity check, and
            // the same instance is stored once per tag.
            if(!list.contains(interceptor)){
                list.add(interceptor);
            }
            BaseChainEventManager manager = getManager(managerTag);
            if(manager != null){
                manager.addInterceptor(interceptor);
            }
        }catch (Exception e){
            if(BBHelper.isDebug()){
                throw e;
            }
            e.printStackTrace();
        }
    }

    /**
     * Drops the pending list and clears the live manager's interceptors.
     */
    public void clearInterceptor(String managerTag){
        pendingInterceptors.remove(managerTag);
        BaseChainEventManager manager = getManager(managerTag);
        if(manager != null){
            manager.clearInterceptor();
        }
    }

    @Deprecated
    public final void dispatch(String managerTag){
        dispatch(managerTag, null);
    }

    /**
     * interrupter becomes the tag for ChainEvent.next(): null advances unconditionally, and a
     * non-null tag advances only if it names the held interceptor.
     */
    public final void dispatch(String managerTag, String interrupter){
        if(!TextUtils.isEmpty(managerTag)){
            BaseChainEventManager manager = getManager(managerTag);
            if(manager != null){
                if(manager instanceof SequentialEventManager){
                    ((SequentialEventManager) manager).next(interrupter);
                }
            }
        }
    }

    public final BaseChainEventManager getManager(String tag){
        WeakReference<BaseChainEventManager> weakReference = managers.get(tag);
        return weakReference == null ? null : weakReference.get();
    }

    /**
     * Reaches ChainEvent.interrupt with doNext false; it does nothing for other manager types or
     * when no event is held.
     */
    public void interrupt(String managerTag, String interrupter){
        if(!TextUtils.isEmpty(managerTag)){
            BaseChainEventManager manager = getManager(managerTag);
            if(manager != null && manager instanceof SequentialEventManager){
                ((SequentialEventManager) manager).interrupt(interrupter);
            }
        }
    }

    /**
     * Replaces any manager under the same tag. Pending interceptors are appended only while the
     * manager is not executing. Once it is executing, debug builds throw and release builds leave
     * its list unchanged.
     */
    public void registerManager(String tag, BaseChainEventManager manager){
        WeakReference<BaseChainEventManager> ref = new WeakReference<>(manager);
        managers.put(tag, ref);
        List<ChainEventInterceptor> interceptors = pendingInterceptors.get(tag);
        if(interceptors == null || interceptors.size() <= 0){
            return;
        }
        try{
            // Null here only when a null manager was passed, since the parameter still holds it
            // strongly.
            BaseChainEventManager chainEventManager = getManager(tag);
            if(chainEventManager == null){
                return;
            }
            if(!chainEventManager.executing){
                chainEventManager.interceptors.addAll(interceptors);
                chainEventManager.hasPriorityInterceptor = true;
                chainEventManager.needsSort = true;
                return;
            }
            if(BBHelper.isDebug()){
                throw new RuntimeException("弹窗链已经触发  禁止修改拦截器");
            }
        }catch (Exception e){
            if(BBHelper.isDebug()){
                throw e;
            }
            e.printStackTrace();
        }
    }

    public void removeInterceptor(String managerTag, ChainEventInterceptor interceptor){
        if(interceptor == null){
            return;
        }
        try{
            List<ChainEventInterceptor> list = pendingInterceptors.get(managerTag);
            if(list != null){
                list.remove(interceptor);
            }
            BaseChainEventManager manager = getManager(managerTag);
            if(manager != null){
                manager.removeInterceptor(interceptor);
            }
        }catch (Exception e){
            if(BBHelper.isDebug()){
                throw e;
            }
            e.printStackTrace();
        }
    }

    /**
     * Drops only the manager reference; the pending interceptors for the tag stay.
     */
    public void unRegisterManager(String tag){
        managers.remove(tag);
    }
}
