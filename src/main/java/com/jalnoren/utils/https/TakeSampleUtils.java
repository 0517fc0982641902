/*
 * Builds the two network-sampling hooks the app hands out: a plain ISampling and a
 * TakeSampleOfRequestInterceptor for OkHttp. Both read the same on/off switch, and both report the
 * same way. The switch is read again from the remote config on each call, so a config change takes
 * effect without rebuilding either object. A report turns the key-value map into JSON and passes
 * it, with the point name, to AiolosSingleThread.recordEvent. Each getter call returns a new
 * anonymous instance.
 */
package com.jalnoren.utils.https;

import com.jalnoren.utils.FirebasePriteDex;
import com.jalnoren.utils.KidsGsonUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.interceptor.TakeSampleOfRequestInterceptor;
import com.ralbetec.jalnoren.network.sampling.ISampling;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import sampling.SamplingHelper;

public class TakeSampleUtils {

    private static boolean getConfigSamplingSwitch() {
        // Sampling can only be on in the main process. Other processes, and any exception while
        // reading the config, give false.
        try {
            if (BBHelper.isMainProcess()) {
                return FirebasePriteDex.getInstance().isSamplingSwitch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static ISampling getSampling() {
        return new ISampling() {
            @Override
            public boolean getSamplingSwitch() {
                return TakeSampleUtils.getConfigSamplingSwitch();
            }

            @Override
            public void onReport(String pointName, Map<String, String> map) {
                // A failure in serializing or recording is printed and dropped, so a bad map does
                // not break the caller.
                try {
                    String param = KidsGsonUtil.toJson(map);
                    AiolosSingleThread.recordEvent(pointName, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public List getBlackUrlList() {
                // Hands this instance to SamplingHelper.fetchSamplingList and returns whatever
                // list it produces.
                return SamplingHelper.fetchSamplingList(this);

            }
        };
    }


    public static Interceptor getTakeSampleInterceptor() {
        return new TakeSampleOfRequestInterceptor() {
            @Override
            public boolean getSamplingSwitch() {
                return TakeSampleUtils.getConfigSamplingSwitch();
            }

            @Override
            public void onReport(String s, Map<String, String> map) {
                String param = KidsGsonUtil.toJson(map);
                AiolosSingleThread.recordEvent(s, param);
            }
        };
    }
}
