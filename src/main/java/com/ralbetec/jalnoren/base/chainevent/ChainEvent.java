/*
 * Runs one pass of a chain of responsibility over a private copy of the interceptor list.
 * proceed() pops interceptors from the front and asks each to intercept until one claims the
 * event; that one becomes curInterceptor and the chain waits. It resumes only through next(tag)
 * with the holder's tag, or ends through interrupt(), and each posts its work as a task. When the
 * queue runs out, or on interrupt, the inner callback gets onResult, and finish() then tears the
 * event down exactly once. pause() turns a next() call into a stored resumeTag, and resume()
 * replays it.
 */
package com.ralbetec.jalnoren.base.chainevent;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.template.HandlerThreadManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 责任链模式 事件链
 */
public class ChainEvent{
    public final String tag;
    public final boolean first;
    /**
     * Key-value bag shared by the interceptors and the callback; it is never null after
     * construction and is set to null by finish(). After that, every getter falls into its catch
     * and returns its default, and set() silently does nothing.
     */
    public Map params;
    /**
     * Tags that next() will still accept. A tag leaves this list when its interceptor declines,
     * when it is disabled, or when next() is called with it.
     */
    public final ArrayList<String> enabledTags = new ArrayList<>();
    public final ArrayList<String> disabledTags = new ArrayList<>();
    public ArrayList<ChainEventInterceptor> interceptors;
    public IChainEventInnerCallback innerCallback;
    public ChainEventInterceptor curInterceptor;
    /**
     * When non-empty, proceed() drops queued interceptors without calling them until it reaches
     * the one with this tag, then clears it.
     */
    public String skipTarget;
    public boolean done = false;
    public boolean isPause = false;
    public String resumeTag;
    /**
     * True only while the proceed() loop runs on the main thread. next() and interrupt() read it,
     * so a call made from inside intercept() on the main thread is posted to the main looper; any
     * other call goes to handlerThread.
     */
    public boolean isInMainThread = false;
    /**
     * Per-event handler thread for posted tasks, named after tag or a fixed fallback when tag is
     * null.
     */
    public final HandlerThreadManager handlerThread = new HandlerThreadManager(){
        @Override
        public final String getThreadTag() {
            return tag == null? "弹窗链" : tag;
        }
    };

    /**
     * The list is copied, so proceed() can remove entries without touching the caller's list. Null
     * entries stay in the copy but are skipped, and empty tags never enter enabledTags.
     */
    public ChainEvent(String tag, boolean first, Map<String, Object> params, List<ChainEventInterceptor> interceptors, IChainEventInnerCallback callback) {
        this.tag = tag;
        this.first = first;
        this.params = params;
        this.innerCallback = callback;
        if (interceptors != null) {
            this.interceptors = new ArrayList<>(interceptors);
            for (ChainEventInterceptor interceptor : this.interceptors) {
                if (interceptor == null){
                    continue;
                }
                String key = interceptor.tag;
                if (!TextUtils.isEmpty(key)) {
                    enabledTags.add(key);
                }
            }
        }
        if(this.params == null){
            this.params = new HashMap();
        }
    }

    /**
     * Moves the tags from enabled to disabled, so proceed() skips them without calling intercept
     * and next() refuses them.
     */
    public void addDisableTags(String... tags){
        if(enabledTags != null){
            List<String> list = Arrays.asList(tags);
            enabledTags.removeAll(list);
            disabledTags.addAll(list);
        }
    }

    /**
     * Ends the event with interrupted false and without calling onResult.
     */
    public void destroy() {
        finish(false);
    }

    public boolean dispatch() {
        return dispatch(null);
    }

    /**
     * Only records the tag; nothing advances until resume() passes it to next().
     */
    public void dispatchWhenResume(String resumeTag){
        this.resumeTag = resumeTag;
        LogUtil.printBorder().d(ChainEventManager.TAG, tag + "dispatchWhenResume:" + this.resumeTag);
    }

    /**
     * Teardown guarded by done, so repeated calls return at once. It clears the queue, calls
     * onFinished on the holder, then onEventDestroy once, and drops the callback. Debug builds
     * rethrow an exception from these calls; otherwise it is printed and params and interceptors
     * are still nulled.
     */
    public final void finish(final boolean interrupted) {
        if (done) {
            return;
        }
        // done is set before any callback runs, so a callback that re-enters finish, next or
        // interrupt returns early.
        done = true;
        try {
            if (interceptors != null) {
                for (ChainEventInterceptor interceptor : interceptors) {
                    if (interceptor != null) {
                        isFirst();
                    }
                }
                interceptors.clear();
            }

            if (curInterceptor != null) {
                curInterceptor.onFinished();
            }
            if (innerCallback != null) {
                innerCallback.onEventDestroy(isFirst(), params, interrupted, this);
                innerCallback = null;
            }
            curInterceptor = null;
        } catch (Exception e) {
            if(BBHelper.isDebug()){
                throw e;
            }
            e.printStackTrace();
        }
        params = null;
        interceptors = null;
    }

    /**
     * The cast to T is unchecked under erasure, so a value of another type comes back as is and
     * fails only where the caller uses it. The catch mainly covers params being null after
     * finish().
     */
    public <T> T get(String key, T defValue){
        try{
            T value = (T) params.get(key);
            return value == null? defValue : value;
        }catch (Exception e){
            return defValue;
        }
    }

    public Activity getActivity(){
        if(innerCallback != null){
            return innerCallback.getActivity();
        }
        return null;
    }

    public boolean getBoolean(String key){
        return getBoolean(key, false);
    }

    /**
     * A missing key unboxes null, and a value of another type fails the cast; both return
     * defValue. For example, an Integer 1 stored under the key gives defValue, not true.
     */
    public boolean getBoolean(String key, boolean defValue){
        try{
            return ((Boolean) params.get(key)).booleanValue();
        }catch (Exception e){
            return defValue;
        }
    }

    public double getDouble(String key){
        return getDouble(key, 0);
    }

    /**
     * Only a stored Double matches; an Integer 3 under the key returns defValue rather than 3.0.
     */
    public double getDouble(String key, double defValue){
        try{
            return ((Double) params.get(key)).doubleValue();
        }catch (Exception e){
            return defValue;
        }
    }

    public Map<String,Object> getExtras(){
        return this.params;
    }

    public float getFloat(String key){
        return getFloat(key, 0);
    }

    public float getFloat(String key, float defValue){
        try{
            return ((Float) params.get(key)).floatValue();
        }catch (Exception e){
            return defValue;
        }
    }

    public int getInt(String key){
        return getInt(key, 0);
    }

    public int getInt(String key, int value){
        try{
            return ((Integer) params.get(key)).intValue();
        }catch (Exception e){
            return value;
        }
    }

    public long getLong(String key){
        return getLong(key, 0);
    }

    public long getLong(String key, long defValue){
        try{
            return ((Long) params.get(key)).longValue();
        }catch (Exception e){
            return defValue;
        }
    }

    public Map<String, Object> getParams(){
        return params;
    }

    public String getString(String key){
        return getString(key, null);
    }

    /**
     * A non-String value makes the cast throw, and defValue is returned.
     */
    public String getString(String key, String defValue){
        try{
            String value = (String) params.get(key);
            return value == null ? defValue : value;
        }catch (Exception e){
            return defValue;
        }
    }

    public boolean hasDone(){
        return done;
    }

    /**
     * Ends the chain early; the tag argument is not read. The work is posted, and the task checks
     * done again because the chain may finish before it runs. onResult receives doNext, then
     * finish(true) runs.
     */
    public void interrupt(String tag, final boolean doNext){
        if(done){
            return;
        }
        final String name = this.tag;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (done) {
                    return;
                }
                if (curInterceptor != null) {
                    curInterceptor.onFinished();
                    LogUtil.printBorder().d(ChainEventManager.TAG, name, curInterceptor.tag, ":事件分发分发被中断");
                } else {
                    LogUtil.printBorder().d(ChainEventManager.TAG, name + "事件分发被中断");
                }
                // Cleared before finish(true), so onFinished is not called a second time there.
                curInterceptor = null;
                if (innerCallback != null){
                    innerCallback.onResult(first, doNext, ChainEvent.this);
                }
                finish(true);
            }
        };
        if(isInMainThread){
            HandlerUtil.post(task);
            return;
        }
        handlerThread.post(task);
    }

    public boolean isFirst(){
        return first;
    }

    /**
     * 拦截器是否正在执行
     */
    public boolean isIntercepting(ChainEventInterceptor interceptor){
        return curInterceptor == interceptor;
    }

    /**
     * Returns true when an interceptor claimed the event and the chain now waits for it. Returns
     * false when the event was already done or the queue is exhausted; in the exhausted case
     * onResult(first, true) and finish(true) have already run. Interceptors are removed as they
     * are asked, so each one is tried at most once.
     */
    public final boolean proceed(){
        // A deferred resume is dropped because the chain is moving on now.
        resumeTag = null;
        if (done) {
            return false;
        }
        boolean hasRes = false;
        if (!done) {
            if (curInterceptor != null) {
                LogUtil.printBorder().d(ChainEventManager.TAG, tag, curInterceptor.tag, "当前拦截器处理完成，继续下一个拦截器");
                curInterceptor.onFinished();
                curInterceptor = null;
            }
            if (interceptors != null && interceptors.size() != 0) {
                //判断当前是否运行在主线程
                isInMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
                while (interceptors.size() > 0) {
                    // Removed before intercept is called, so a claiming interceptor is not asked
                    // again by the next proceed().
                    ChainEventInterceptor interceptor = interceptors.remove(0);
                    if(interceptor == null){
                        continue;
                    }
                    String tag = interceptor.tag;
                    if (disabledTags.contains(tag)) {
                        continue;
                    }
                    // Example: with skipTarget "b" and queue a, b, c, a is dropped without being
                    // called, b clears the target and is asked, and c follows normally.
                    if (!TextUtils.isEmpty(skipTarget) && !TextUtils.equals(skipTarget, tag)) {
                        continue;
                    }
                    skipTarget = null;
                    try {
                        if (interceptor.intercept(this, isFirst())) {
                            hasRes = true;
                            this.curInterceptor = interceptor;
                            LogUtil.printBorder().d(ChainEventManager.TAG, ChainEvent.this.tag, tag, "事件被拦截");
                            break;
                        } else {
                            // A declining tag leaves enabledTags, so a late next() with it is
                            // refused.
                            if (this.enabledTags != null) {
                                this.enabledTags.remove(tag);
                            }
                        }
                    } catch (Exception ex) {
                        // In release builds a throwing interceptor is logged and treated like a
                        // decline, except that its tag stays in enabledTags.
                        LogUtil.printBorder().d(ChainEventManager.TAG, ChainEvent.this.tag, tag, "事件拦截异常", ex);
                        if(BBHelper.isDebug()){
                            throw ex;
                        }
                    }
                }
                // Reset after the loop, so later calls from outside proceed() post to
                // handlerThread.
                isInMainThread = false;
            }
        }
        if(hasRes){
            return true;
        }
        // 回调 结束整个链
        if(innerCallback != null){
            curInterceptor = null;
            innerCallback.onResult(first, true, this);
        }
        finish(true);
        return false;
    }

    /**
     * A non-empty tag must still be in enabledTags, otherwise only a warning is logged. A null or
     * empty tag passes both checks and proceeds unconditionally. The posted task proceeds only if
     * the tag matches curInterceptor, which ignores a call from an interceptor that no longer
     * holds the event.
     */
    public void next(final String tag){
        if(done){
            return;
        }
        if (!TextUtils.isEmpty(tag) && !this.enabledTags.contains(tag)) {
            LogUtil.printBorder().d(ChainEventManager.TAG, this.tag, "警告！！！警告！！！警告！！！", "当前拦截器不可用/已执行完成", "next:"+tag);
            return;
        }
        if(isPause){
            dispatchWhenResume(tag);
            return;
        }
        // The tag is removed before posting, so a repeated next(tag) stops at the check above and
        // each holder advances the chain once.
        this.enabledTags.remove(tag);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(tag) || (curInterceptor != null && TextUtils.equals(curInterceptor.tag, tag))) {
                    proceed();
                } else {
                    LogUtil.printBorder().d(ChainEventManager.TAG, ChainEvent.this.tag, "警告！！！警告！！！警告！！！", curInterceptor == null ? "curInterceptor = null" : curInterceptor.tag, tag + ":不是当前持有的拦截器触发了分发代码");
                    return;
                }
            }
        };
        if(isInMainThread){
            HandlerUtil.post(task);
            return;
        }
        handlerThread.post(task);
    }

    /**
     * 暂停事件分发
     */
    public void pause(){
        isPause = true;
    }

    /**
     * 恢复事件分发
     */
    public void resume(){
        isPause = false;
        // Only a next() call made during the pause is replayed; otherwise resume() just clears the
        // flag.
        if(!TextUtils.isEmpty(resumeTag)){
            next(resumeTag);
        }
    }

    public void set(String key, Object value){
        try{
            params.put(key, value);
        }catch (Exception e){
        }
    }

    /**
     * Only an enabled tag is accepted; proceed() then drops every queued interceptor before it.
     */
    public void skipTo(String tag){
        if(enabledTags.contains(tag)){
            skipTarget = tag;
        }
    }

    /**
     * Always returns true, whether or not next() accepted the tag.
     */
    public boolean dispatch(String skipTag) {
        next(skipTag);
        return true;
    }

    public <T> T get(String key){
        return get(key, null);
    }

    public void interrupt(String tag){
        interrupt(tag, false);
    }
}
