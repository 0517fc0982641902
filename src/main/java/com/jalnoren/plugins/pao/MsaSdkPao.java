package com.jalnoren.plugins.pao;

import java.util.Collections;
import java.util.Map;

/**
 * Facade over the MSA device-id module (OAID for domestic channels). This app ships without that
 * module, so there are no ids to add to request headers.
 */
public class MsaSdkPao extends BasePao {

    /** Header entries the MSA module wants on every business request; empty without the module. */
    public static Map<String, String> getInjectShareMap() {
        return Collections.emptyMap();
    }
}
