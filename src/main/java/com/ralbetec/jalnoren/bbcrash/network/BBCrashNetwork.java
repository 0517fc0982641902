/*
 * Wraps the shared BBNetwork so service interfaces are created with BBCrashGsonConverterFactory
 * registered: the first getInstance call adds that factory to BBNetwork before storing the
 * singleton, and create retries once after adding it again.
 */
package com.ralbetec.jalnoren.bbcrash.network;

import com.ralbetec.jalnoren.bbcrash.network.converter.BBCrashGsonConverterFactory;
import com.ralbetec.jalnoren.network.BBNetwork;

public class BBCrashNetwork {

    public static BBCrashNetwork instance;

    public static BBCrashNetwork getInstance() {
        if (instance == null) {
            synchronized (BBCrashNetwork.class) {
                if (instance == null) {
                    BBCrashNetwork bbNetwork = new BBCrashNetwork();
                    //BBNetwork 添加自定义转换器
                    BBNetwork.getInstance().addConverterFactory(BBCrashGsonConverterFactory.create());
                    instance = bbNetwork;
                }
            }
        }
        return instance;
    }

    public <T> T create(final Class<T> service) {
        try {
            // If this throws, the factory is registered again and creation is tried once more; an
            // exception from that second try reaches the caller.
            return BBNetwork.getInstance().create(service);
        } catch (Exception e) {
            BBNetwork.getInstance().addConverterFactory(BBCrashGsonConverterFactory.create());
            return BBNetwork.getInstance().create(service);
        }
    }

}
