package com.ralbetec.jalnoren.ad.core;

import java.util.List;

/**
 * A placement's rule on which native elements an ad must have (element numbers as in
 * AdParam.NativeElementLimit).
 */
public interface INativeElementLimit {
    boolean isAvailable(List<Integer> elements);
}
