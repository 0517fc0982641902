/*
 * Builds the client header sent with each request, either as a string map or as a JSON string that
 * is encrypted when request encoding is on. A header object is filled in two steps, base fields
 * and then context-dependent ones. It is turned into a string map through a Gson round-trip, then
 * overlaid first with headers saved in AiolosDataStore and then with AiolosConfig.extraHeaders.
 * The JSON form starts from the unmerged header and uses the merged map only when merging
 * succeeds. Nothing is cached, so each call reflects the current store and config.
 */
package com.jalnoren.aiolos.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.crypto.CryptoUtils;
import com.jalnoren.aiolos.data.AiolosDataStore;
import com.jalnoren.aiolos.device.CryptoKeyProvider;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.pojo.AiolosBaseHeader;
import com.jalnoren.aiolos.pojo.AiolosHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class HeaderBuilder {

    /**
     * 创建并返回包含基本请求头的AiolosBaseHeader对象。
     *
     * @return 包含基本请求头的AiolosBaseHeader对象
     */
    public static AiolosBaseHeader createBaseHeader() {
        // Only the base step runs here; unlike createHeader, no context-dependent fields are
        // added.
        AiolosBaseHeader info = new AiolosBaseHeader();
        info.processBaseHeader();
        return info;
    }

    /**
     * 函数作用：获取HTTP请求头。
     * 详细描述：该函数通过AiolosCore获取上下文，并构建一个Map用于存储HTTP请求头。
     * 如果上下文不为空，则写入请求头信息；如果上下文为null，则直接返回null。
     *
     * @return 返回包含所有请求头的Map对象。
     */
    public static Map<String, String> getRequestHeaders() {
        // Without a context there is nothing to build from, so callers must handle null;
        // mergeHeaderMap can also return null when merging fails.
        if (AiolosCore.getInstance().getContext() == null) {
            return null;
        }
        return mergeHeaderMap(createHeader(AiolosCore.getInstance().getContext()));
    }

    /**
     * Called by the OkHttpManager interceptor for every request; the returned string is both a
     * header value and, for some endpoints, the input to the rewritten URL.
     */
    public static String buildHeaderString(Context context) {
        String header = toJsonHeader(createHeader(context));
        // The log shows the header in plain text, before any encryption below.
        LogUtils.print("【请求】:header insert after= " + header);
        if (AiolosConfig.getInstance().isEnCodeRequestData()) {
            // The same key provider is used when NetworkHelper.parseResponse decrypts responses.
            return CryptoUtils.encrypt(header, CryptoKeyProvider.getKey());
        } else {
            return header;
        }
    }

    private static AiolosHeader createHeader(Context context) {
        // A null context falls back to the core's context, so the interceptor still works before
        // setContext is called.
        if (context == null) {
            context = AiolosCore.getInstance().getContext();
        }
        AiolosHeader header = new AiolosHeader();
        // Base fields are filled first and context-dependent fields second, on the same object.
        header.processBaseHeader();
        header.processCompleteHeader(context);
        return header;
    }

    public static Map<String, String> getBaseHeaderMap() {
        AiolosBaseHeader baseInfo = HeaderBuilder.createBaseHeader();
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // Serialising to JSON and parsing back as Map<String, String> turns the header's fields
        // into keys.
        return gson.fromJson(gson.toJson(baseInfo), type);
    }

    /**
     * 将头部信息转换为JSON字符串的Map对象
     *
     * @param header 头部信息的对象
     * @return 转换后的Map，如果转换过程中发生异常，则返回null
     */
    @Nullable
    private static Map<String, String> mergeHeaderMap(AiolosHeader header) {
        if (header == null) return null;
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // The generated header is the lowest-priority layer of the merge.
            Map<String, String> headerInsert = gson.fromJson(gson.toJson(header), type);

            // 更新
            String insert = AiolosDataStore.getInstance().getStoredHeaders();
            if (!TextUtils.isEmpty(insert)) {
                // Malformed stored JSON throws here; the catch then makes the whole method return
                // null, so extraHeaders are not applied either.
                Map<String, String> storedHeaders = gson.fromJson(insert, type);
                if (storedHeaders != null && !storedHeaders.isEmpty()) {
                    // Later putAll calls win: stored headers replace generated fields, then
                    // extraHeaders replace both. extraHeaders are applied whether or not a
                    // stored header string exists.
                    headerInsert.putAll(storedHeaders);
                    // This clears only the locally parsed copy, not the stored string.
                    storedHeaders.clear();
                }
            }
            if (AiolosConfig.extraHeaders != null && !AiolosConfig.extraHeaders.isEmpty()) {
                headerInsert.putAll(AiolosConfig.extraHeaders);
            }
            return headerInsert;

        } catch (Exception e) {
            // Any failure in the merge gives null rather than a partial map.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将AiolosHeader对象转换为JSON字符串
     *
     * @param header AiolosHeader对象，包含需要转换的数据
     * @return 转换后的JSON字符串
     */
    @Nullable
    private static String toJsonHeader(AiolosHeader header) {
        Gson gson = new Gson();
        // This unmerged JSON is what the method returns if merging yields null or throws.
        String insert = gson.toJson(header);
        try {
            // 更新
            Map<String, String> headerInsert = mergeHeaderMap(header);
            // The unmerged JSON assigned above is kept if merging fails.
            if (headerInsert != null) {
                // For example, if a stored header has the same key as a generated field, the
                // stored value is the one serialised here.
                insert = gson.toJson(headerInsert);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insert;
    }

}
