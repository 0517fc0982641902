package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;

/** What the five hybrid helpers share: the inner native helper set up from its parent, and the native listener's format. */
final class NativeHybrid {

    private NativeHybrid() {
    }

    /** Copies placement, unit, refresh flag and tracking info so the inner request carries them. */
    static BaseNativeHelper newHelper(BaseHelper parent, BaseNativeHelper helper) {
        helper.setPlacementId(parent.getPlacementId());
        helper.setAdUnit(parent.getAdUnit());
        helper.setRefresh(parent.isRefresh());
        helper.setTrackingInfo(parent.getTrackingInfo());
        helper.setParentHelper(parent);
        return helper;
    }

    /** The native listener of a wrapped format: the renderer reads the format to pick its layout. */
    abstract static class Listener implements IAdListener.NativeListener {
        private final int format;

        Listener(int format) {
            this.format = format;
        }

        @Override
        public int getAdFormat() {
            return format;
        }
    }
}
