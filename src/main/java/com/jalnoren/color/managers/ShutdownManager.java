package com.jalnoren.color.managers;

public class ShutdownManager {

    public static ShutdownManager instance;
    public long startTime;
}
