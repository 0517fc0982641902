/*
 * Holds an ordered list of interceptors for a named popup chain and runs them as a ChainEvent. A
 * non-empty name registers the manager with ChainEventManager at construction and unregisters it
 * in destroy. Interceptors may be added or removed only while executing is false. startEvent sorts
 * them by priority after changes, builds a ChainEvent over the list with a
 * ForwardingInnerCallback, and proceeds. Results flow back through that callback first to the
 * per-start callback and then to the manager's own callback, and getActivity prefers the bound
 * Activity over BBHelper's current one.
 */
package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.base.BBHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExceptionReporter;

public class BaseChainEventManager {
    public final String                            name;
    public final ArrayList<ChainEventInterceptor>  interceptors            = new ArrayList<>();
    /**
     * Set by each successful add and cleared by startEvent before the sort check, so the list is
     * sorted at most once per batch of additions.
     */
    public       boolean                            needsSort              = false;
    /**
     * Becomes true once any added interceptor has a non-zero priority and is not reset, even by
     * clearInterceptor. While it is false, every interceptor added so far had priority 0, so
     * sorting is skipped.
     */
    public       boolean                            hasPriorityInterceptor = false;
    /**
     * Blocks add, remove and clear; it is set true only around the sort in startEvent.
     */
    public       boolean                            executing              = false;
    /**
     * Passed to each new ChainEvent and set false after every startEvent, so only the first run,
     * or a run after setFirstShow(true), sees true.
     */
    public boolean firstShow = true;
    //接口回调
    public       IChainEventCallback callback;
    //绑定的Activity
    public WeakReference<Activity> activityRef;

    public BaseChainEventManager(String name) {
        this(name,null);
    }

    public BaseChainEventManager(String name, IChainEventCallback callback) {
        new CopyOnWriteArrayList<>();
        this.name = name;
        //注册弹窗链管理者
        if (!TextUtils.isEmpty(name)){
            ChainEventManager.getInstance().registerManager(name,this);
        }
        setCallback(callback);
    }

    /**
     * 设置添加拦截器
     */
    public void addInterceptor(ChainEventInterceptor interceptor) {
        if (interceptor != null){
            if (executing){
                if (BBHelper.isDebug()){
                    ErrorLogger.log("弹窗链已经触发  禁止修改拦截器");
                }
            }else {
                try {
                    interceptors.add(interceptor);
                } catch (Exception e) {
                    if (BBHelper.isDebug()){
                        ExceptionReporter.report(e);
                    }else {
                        e.printStackTrace();
                    }
                    return;
                }
                if (!hasPriorityInterceptor){
                    if (interceptor.priority != 0){
                        hasPriorityInterceptor = true;
                    }
                }
                needsSort = true;
            }
        }
    }

    public void bindActivity(Activity activity){
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 移除全部拦截器
     */
    public void clearInterceptor() {
        if (executing){
            if (BBHelper.isDebug()){
                ErrorLogger.log("弹窗链已经触发  禁止修改拦截器");
            }
            return;
        }
        interceptors.clear();
    }

    public void destroy(){
        unbindActivity();
        //反注册弹窗链管理者
        if (!TextUtils.isEmpty(name)){
            ChainEventManager.getInstance().unRegisterManager(name);
        }
    }

    /**
     * 获取用于执行的弹窗
     *
     * @param eventInnerCallBack 回调（外部）
     */
    public ChainEvent createEvent(Map<String, Object> curEventBean, IChainEventCallback eventInnerCallBack) {
        // The ChainEvent is given the manager's own interceptors list and a wrapper that forwards
        // results to both the per-start callback and the manager's callback.
        return new ChainEvent(name,firstShow,curEventBean, interceptors, new ForwardingInnerCallback(this, eventInnerCallBack));
    }

    public Activity getActivity() {
        Activity activity = null;
        if (activityRef != null){
            activity = activityRef.get();
        }
        if (activity == null){
            // The weak reference may be unset or cleared; the fallback is BBHelper's current
            // Activity, which can still be null.
            activity = BBHelper.getCurActivity();
        }
        return activity;
    }

    public void notifyResult(boolean success, boolean closeCurrentEvent, ChainEvent chainEvent){
        if (callback != null){
            callback.onResult(success,closeCurrentEvent,chainEvent);
        }
    }

    /**
     * 移除拦截器
     */
    public void removeInterceptor(ChainEventInterceptor interceptor) {
        if (interceptor != null){
            if (executing){
                if (BBHelper.isDebug()){
                    ErrorLogger.log("弹窗链已经触发  禁止修改拦截器");
                }
            }else {
                interceptors.remove(interceptor);
            }
        }
    }

    /**
     * 设置完成回调
     */
    public void setCallback(IChainEventCallback callback) {
        this.callback = callback;
    }

    public void setFirstShow(boolean first) {
        firstShow = first;
    }

    /**
     * 开始执行弹窗链
     */
    public boolean startEvent(Map<String,Object> customExtras){
        // With no per-start callback, only the manager-level callback hears about results.
        return startEvent(customExtras,null);
    }

    /**
     * 开始执行弹窗链
     */
    public boolean startEvent(Map<String,Object> customExtras, IChainEventCallback callback){
        //优先级排序
        if (needsSort) {
            needsSort = false;
            if (hasPriorityInterceptor) {
                executing = true;
                try {
                    // Descending by priority, e.g. priorities 0, 5, 2 run as 5, 2, 0;
                    // Collections.sort is stable, so equal priorities keep their insertion order.
                    Collections.sort(interceptors, new InterceptorPriorityComparator());
                } catch (Exception e) {
                    if (BBHelper.isDebug()){
                        ExceptionReporter.report(e);
                        return false;
                    }else {
                        e.printStackTrace();
                    }
                }
                executing = false;
            }
        }
        ChainEvent event = createEvent(customExtras,callback);
        // Cleared after the event is built, so the event just created still receives the earlier
        // value.
        firstShow = false;
        return event.proceed();
    }

    /**
     * 解绑Activity
     */
    public void unbindActivity(){
        activityRef = null;
    }

}
