/*
 * Captures the generic type Map<String, String> as a Gson TypeToken, which type erasure would
 * otherwise lose.
 */
package com.jalnoren.color.analytics.aiolos;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class AiolosAnalysisManager$1 extends TypeToken<Map<String, String>> {
    public AiolosAnalysisManager$1() {
    }
}
