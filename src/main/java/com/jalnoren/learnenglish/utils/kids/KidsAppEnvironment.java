package com.jalnoren.learnenglish.utils.kids;

public class KidsAppEnvironment {

    /**
     * Both flags are static and start as false until assigned.
     */
    public static boolean isFirstLaunch;

    public static boolean isTestEnv;

}
