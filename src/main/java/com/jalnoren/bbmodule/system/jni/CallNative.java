package com.jalnoren.bbmodule.system.jni;

/**
 * The app's calls into the game engine's native code (the Cocos2d-x library the game activity loads): each hands an
 * event to the running game's script side.
 */
public class CallNative {

    /** Sends json over the named common callback channel. */
    public static native void commonCallback(String channel, String json);

    public static native void cocos2dCallback(String method);

    public static native void cocos2dCallback(String method, String id, String param);

    public static native void audioFocus();

    public static native void audioUnFocus();

    public static native void gameExit();
}
