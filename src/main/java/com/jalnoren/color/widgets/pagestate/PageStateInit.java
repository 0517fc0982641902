/*
 * Lazily created singleton that registers the loading and error page-state callbacks with
 * LoadSir's global builder. getInstance uses double-checked locking on the class object.
 */
package com.jalnoren.color.widgets.pagestate;

import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadSir;

public class PageStateInit {

    public static PageStateInit instance;
    public boolean initialized;

    public static PageStateInit getInstance(){
        if (instance == null){
            synchronized (PageStateInit.class){
                if (instance == null){
                    PageStateInit init = new PageStateInit();
                    init.initialized = false;
                    instance = init;
                }
            }
        }
        return instance ;
    }

    public final void initPageState(){
        if (initialized)
            return;
        // The flag is set before the builder runs, so later calls on the same instance return
        // without touching LoadSir again.
        initialized = true ;
        LoadSir.beginBuilder()
                .addCallback(new CommonLoadingCallBack())     //默认添加 loading加载布局
                .addCallback(new ColorErrorCallback())
                .commit();
    }


}
