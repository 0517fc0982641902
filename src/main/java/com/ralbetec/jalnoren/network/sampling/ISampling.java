package com.ralbetec.jalnoren.network.sampling;

import java.util.Map;

/**
 * Request sampling: whether it is on, and where a sampled request is reported.
 */
public interface ISampling {
    boolean getSamplingSwitch();

    void onReport(String pointName, Map<String, String> map);
}
