package com.jalnoren.utils.thread;

/**
 * Final, so it cannot be subclassed.
 */
public final class ThreadFactoryBuilder {
}
