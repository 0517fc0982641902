package com.jalnoren.plugin.base.utils.event;

/**
 * Description：视频解锁
 */
public class VideoUnlockEvent {
}
