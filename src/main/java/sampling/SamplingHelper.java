/*
 * Sampling helpers that treat any ISampling as sampled and return null as its list, whatever the
 * argument.
 */
package sampling;

import com.ralbetec.jalnoren.network.sampling.ISampling;

import java.util.List;

public final class SamplingHelper {

    public static boolean isSampled(ISampling sampling) {
        return true;
    }

    public static List fetchSamplingList(ISampling sampling) {
        return null;
    }
}
