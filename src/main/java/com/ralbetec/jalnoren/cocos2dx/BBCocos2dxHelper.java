package com.ralbetec.jalnoren.cocos2dx;

/**
 * Engine helper read by Cocos2dxLifeCycleThreadManager: whether cocos lifecycle tasks run at once on the posting (UI)
 * thread. Nothing here turns that on, so they go to the lifecycle thread.
 */
public class BBCocos2dxHelper {
    public static boolean lifeCycleOnUIThread() {
        return false;
    }
}
