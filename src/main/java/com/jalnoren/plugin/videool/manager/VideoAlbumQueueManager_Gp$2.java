/*
 * Deferred task that calls loadVideoList with null, so the owner builds its queue from the cached
 * album list.
 */
package com.jalnoren.plugin.videool.manager;

class VideoAlbumQueueManager_Gp$2 implements Runnable {

    public final VideoAlbumQueueManager_Gp owner;

    @Override
    public final void run() {
        owner.loadVideoList(null);
    }

    public VideoAlbumQueueManager_Gp$2(VideoAlbumQueueManager_Gp owner) {
        this.owner = owner;
    }
}
