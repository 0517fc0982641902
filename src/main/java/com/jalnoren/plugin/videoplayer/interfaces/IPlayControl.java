package com.jalnoren.plugin.videoplayer.interfaces;

/**
 * Describe: 控制层
 */
public interface IPlayControl {
}
