/*
 * Declares a video queue: albums are added by id, items are played or removed by position, and
 * events go to a set callback.
 */
package com.jalnoren.plugin.videool.interfaces;

import com.jalnoren.plugin.videool.bean.VideoItemBean;

public interface IVideoQueue {

    void add(int albumId);

    VideoItemBean getCurrent();

    void remove(int position);

    void play(int position);

    void setCallback(IVideoQueueCallback callback);

    void release();
}
