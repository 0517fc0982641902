package com.jalnoren.learnenglish.utils.kids;

public class KidsAppEnvironment {

    /**
     * Both flags are static and start as false until assigned.
     */
    public static boolean isFirstLaunch;

    public static boolean isTestEnv;

    /** Set by the colour part's start (ColoringGraftManager) from the host's debug flag. */
    public static boolean isDebugApp;
    public static boolean isDebugMode;

}
