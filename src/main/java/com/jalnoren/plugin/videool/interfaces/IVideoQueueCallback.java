/*
 * Declares the events a video queue reports: list loaded, URL ready, playback lifecycle, progress,
 * retries, errors and completion.
 */
package com.jalnoren.plugin.videool.interfaces;

import java.util.ArrayList;

public interface IVideoQueueCallback {

    void onListLoaded(ArrayList list);

    void onUrlReady(String url);

    void onPrepared();

    void onStarted();

    void onProgress(int position);

    void onRetry();

    void onError();

    void onCompleted();
}
