package com.ralbetec.jalnoren.ad.core;

import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * A placement's rule on which native elements an ad must have (element numbers as in
 * AdParam.NativeElementLimit).
 */
public interface INativeElementLimit {
    boolean isAvailable(List<Integer> elements);

    /** A caller's own check of the ad's content: (meets, reason). Accepts by default. */
    default Pair<Boolean, String> isAvailableCustom(AdNativeContentBean content) {
        return new Pair<>(true, "");
    }
}
