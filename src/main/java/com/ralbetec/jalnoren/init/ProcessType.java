package com.ralbetec.jalnoren.init;

/**
 * Which of the app's processes an init task runs in: main, a game process, a graft process, or
 * any other.
 */
public enum ProcessType {
    MAIN, GAME, GRAFT, OTHER
}
