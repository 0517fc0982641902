/*
 * Keeps one process-wide TrackID taken from a jump link, valid for a set duration. Each public
 * method puts its argument and a prebuilt AspectJ join point into a closure and passes it to
 * IPCIntercept's around advice. The closure's run calls the matching do* method, which reads or
 * writes the shared static fields. A link is parsed first as &-separated key=value pairs, then as
 * JSON-like "TrackID":"value" text.
 */
package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@Keep
public class TrackIDGenerator {
    // 默认缓存时间：1小时
    private static final long CACHE_DURATION_MS = 60 * 60 * 1000;
    // 缓存时间（毫秒），默认1小时
    private static long mCacheTimeMS = CACHE_DURATION_MS;
    // 当前的TrackId
    private static String mTrackId = null;
    // 最近一次TrackId的设置时间（毫秒）
    private static long mSetTrackIdMS = 0;

    /**
     * 设置TrackId
     * @param trackIdLink 跳转链接（从中自动提取TrackID）
     */
    @IPCAnnotation
    public static void setTrackId(String trackIdLink) {
        // 交由IPC拦截切面执行
        try {
            // The order must match SetTrackIdClosure.run: index 0 is the link and index 1 is the
            // join point.
            Object[] state = {trackIdLink, Factory.makeJP(setTrackIdJp, null, null, trackIdLink)};
            IPCIntercept.aspectOf().around(new TrackIDGenerator$SetTrackIdClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            // rethrow passes any Throwable from the advice out unchanged, checked ones included,
            // without needing a throws clause.
            throw rethrow(t);
        }
    }
    /**
     * Only a non-empty extracted value replaces the ID and restarts its window; a link without
     * one, or one ending in "TrackID=", keeps the old state.
     */
    public static final void doSetTrackId(String trackIdLink, JoinPoint jp) {
        // 自动提取 TrackID
        String trackID = extractTrackId(trackIdLink);
        // 保存值为空则返回
        if (TextUtils.isEmpty(trackID)) {
            return;
        }
        // 设置 TrackID 和时间戳
        mTrackId = trackID;
        mSetTrackIdMS = System.currentTimeMillis();
    }

    /**
     * 获取TrackId
     * @return TrackId
     */
    @IPCAnnotation
    public static String getTrackId() {
        // 交由IPC拦截切面执行
        try {
            Object[] state = {Factory.makeJP(getTrackIdJp, null, null)};
            return (String) IPCIntercept.aspectOf()
                    .around(new TrackIDGenerator$GetTrackIdClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    public static final String doGetTrackId(JoinPoint jp) {
        // 判断TrackId是否有效且在缓存时间内，返回有效的TrackId
        if(TextUtils.isEmpty(mTrackId))
        {
            return null;
        }
        // Math.abs treats a clock set backwards like elapsed time. With the default 3,600,000 ms,
        // an ID set at 1,000 is still returned at 3,601,000 and expires at 3,601,001.
        if (Math.abs(System.currentTimeMillis() - mSetTrackIdMS) <= mCacheTimeMS) {
            return mTrackId;
        } else {
            // Clearing the ID here makes later reads stop at the empty check.
            mTrackId = null;
            mSetTrackIdMS = 0;
            return null;
        }
    }
    /**
     * 设置缓存时长（毫秒）
     * @param cacheTimeMS 缓存时长（毫秒）
     */
    @IPCAnnotation
    public static void setCacheTimeMillis(long cacheTimeMS) {
        // 交由IPC拦截切面执行
        try {
            Object[] state = new Object[2];
            JoinPoint jp = Factory.makeJP(setCacheTimeJp, null, null, Conversions.longObject(cacheTimeMS));
            IPCIntercept intercept = IPCIntercept.aspectOf();
            // SetCacheTimeClosure.run unboxes index 0 and reads the join point from index 1, so
            // this order is required.
            state[0] = Conversions.longObject(cacheTimeMS);
            state[1] = jp;
            intercept.around(new TrackIDGenerator$SetCacheTimeClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    /**
     * Zero or negative durations are ignored. A valid call also resets the set time to now, so a
     * stored ID gets a full new window starting from this call.
     */
    public static final void doSetCacheTimeMillis(long cacheTimeMS, JoinPoint jp) {
        // 缓存时间无效，直接返回
        if (cacheTimeMS <= 0) {
            return;
        }
        // 保存时长
        mCacheTimeMS = cacheTimeMS;
        // 设置TrackId的时间
        mSetTrackIdMS = System.currentTimeMillis();
    }

    /**
     * Only the text after the first '?' is parsed; with no '?' the whole link is used, so a bare
     * "TrackID=simple789" works. Returns null for null or empty input, or when neither parser
     * finds a value.
     */
    private static String extractTrackId(String url) {
        // 无效传参
        if (url == null || url.isEmpty()) {
            return null;
        }

        // 提取?后的参数部分
        String query = url;
        int qIndex = url.indexOf('?');
        if (qIndex >= 0) {
            query = url.substring(qIndex + 1);
        }

        // 先从普通字符串中匹配(&)
        String trackID = parseByAmpersand(query);
        // An empty value from "TrackID=" is not null, so it is returned as is and the JSON-like
        // parse is skipped.
        if (trackID != null) {
            return trackID;
        }

        // 再按类JSON格式匹配
        trackID = parseByJsonLike(query);
        if (trackID != null) {
            return trackID;
        }

        return null;
    }
    /**
     * Returns the first pair whose key is exactly "TrackID", matched case-sensitively, and the
     * value is not URL-decoded. The check idx > 0 skips pairs that have no '=' or an empty key.
     */
    private static String parseByAmpersand(String query) {
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf('=');
            if (idx > 0 && "TrackID".equals(pair.substring(0, idx))) {
                return pair.substring(idx + 1);
            }
        }
        return null;
    }

    /**
     * Matches the first quoted "TrackID", then '=' or ':' with optional spaces, then a
     * double-quoted value that may be empty. Values without quotes, or with an escaped quote
     * inside, are not found.
     */
    private static String parseByJsonLike(String query) {
        // 匹配 "TrackID" = "xxx" 或 "TrackID" : "xxx"
        Pattern pattern = Pattern.compile("\"TrackID\"\\s*[=:]\\s*\"([^\"]*)\"");
        Matcher matcher = pattern.matcher(query);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * In jsonLike1 the text before the first '=' is the whole prefix, not "TrackID", so the pair
     * parse fails and the regex returns test123. jsonLike2 has no '=' at all, so the regex takes
     * the ':' form.
     */
    public static void test(){
        String url1 = "demoapp://story.example/main?TrackID=abc123&target=RouteInfo&data={from: \"BBBSEGApp2\",routelnfo:\"action=story_mall&url=https://mall.example?source=BBBSEGApp2\"}";
        System.out.println(extractTrackId(url1));
        // 输出: abc123

        String url2 = "action=native_videoalbum&TrackID=xyz789&topicId=1005693&videoId=160527";
        System.out.println(extractTrackId(url2));
        // 输出: xyz789

        String url3 = "demoapp://account/openGoodsPage?TrackID=def456";
        System.out.println(extractTrackId(url3));
        // 输出: def456

        String jsonLike1 = "demoapp://business/openAppReview?{\"scene\":\"3\",\"from\":\"休息页面\",\"JsonUrlTemplateID\":358,\"TrackID\"=\"test123\"}";
        System.out.println(extractTrackId(jsonLike1));
        // 输出: test123
        String jsonLike2 = "demoapp://business/openAppReview?{\"scene\":\"3\",\"from\":\"休息页面\",\"JsonUrlTemplateID\":358,\"TrackID\":\"json456\"}";
        System.out.println(extractTrackId(jsonLike2));
        // 输出: json456
        String plain = "TrackID=simple789";
        System.out.println(extractTrackId(plain));
        // 输出: simple789
    }

    // 静态初始化
    private static JoinPoint.StaticPart setTrackIdJp;
    private static JoinPoint.StaticPart getTrackIdJp;
    private static JoinPoint.StaticPart setCacheTimeJp;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TrackIDGenerator.java", TrackIDGenerator.class);
        setTrackIdJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setTrackId", "com.ralbetec.jalnoren.network.util.TrackIDGenerator", "java.lang.String", "trackIdLink", "", "void"), 27);
        getTrackIdJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getTrackId", "com.ralbetec.jalnoren.network.util.TrackIDGenerator", "", "", "", "java.lang.String"), 35);
        setCacheTimeJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setCacheTimeMillis", "com.ralbetec.jalnoren.network.util.TrackIDGenerator", "long", "timeMillis", "", "void"), 51);
    }

    // 原样抛出切面中的异常（含受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions escape without
        // being declared. The cast is erased and cannot fail.
        throw (T) thrown;
    }
}
