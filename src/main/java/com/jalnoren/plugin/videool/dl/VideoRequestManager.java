/*
 * Lazily creates one shared VideoRequestService from KidsNetwork with double-checked locking; the
 * volatile field lets other threads see the finished instance.
 */
package com.jalnoren.plugin.videool.dl;

import com.jalnoren.net.KidsNetwork;

public class VideoRequestManager {

    public static volatile VideoRequestService service;

    public static VideoRequestService getService() {
        if (service == null) {
            synchronized (VideoRequestService.class) {
                if (service == null) {
                    service = KidsNetwork.getInstance().create(VideoRequestService.class);
                }
            }
        }
        return service;
    }
}
