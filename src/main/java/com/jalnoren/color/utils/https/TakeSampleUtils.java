/*
 * Builds the sampling hook for the network layer: an ISampling whose on/off switch comes from
 * FirebasePriteDex's stored flag, and whose reports are turned into JSON and recorded as analytics
 * events under the feature id.
 */
package com.jalnoren.color.utils.https;

import com.jalnoren.color.analytics.aiolos.AiolosSingleThread;
import com.jalnoren.color.utils.FirebasePriteDex;
import com.jalnoren.color.utils.KidsGsonUtil;
import com.ralbetec.jalnoren.network.sampling.ISampling;

import java.util.Map;

/**
 * 网络请求接口监控数据上报.
 *
 */

public class TakeSampleUtils {


    public static ISampling createSampling() {
        return new ISampling() {
            @Override
            public boolean getSamplingSwitch() {
                //获取采样
                try {
                    // If reading the flag throws, the stack trace is printed and the return false
                    // below treats sampling as off.
                    return FirebasePriteDex.isSamplingSwitchFromSp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onReport(String featureId, Map<String, String> info) {

                try {

                    // A failure while serializing or recording is printed and dropped, so an
                    // Exception here does not reach the network caller.
                    String paramsJson = KidsGsonUtil.toJson2(info);
                    AiolosSingleThread.recordEvent(featureId,paramsJson);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
