/*
 * Gson TypeToken subclass that keeps the full Map<String, String> type available at runtime
 * despite erasure.
 */
package com.jalnoren.color.analytics.aiolos;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class AiolosAnalysisManager$2 extends TypeToken<Map<String, String>> {
    public AiolosAnalysisManager$2() {
    }
}
