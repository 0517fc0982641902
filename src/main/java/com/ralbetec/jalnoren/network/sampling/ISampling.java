package com.ralbetec.jalnoren.network.sampling;

import java.util.List;
import java.util.Map;

/**
 * Request sampling: whether it is on, and where a sampled request is reported.
 */
public interface ISampling {
    boolean getSamplingSwitch();

    /** Further url rules whose requests are not sampled; none unless a sampler names some. */
    default List getBlackUrlList() {
        return null;
    }

    void onReport(String pointName, Map<String, String> map);
}
