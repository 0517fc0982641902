/*
 * Turns a raw ad-link string into query parameters, pulls out single values, and percent-encodes
 * or decodes text. parseUrlParams runs the input through unescapeUnicode, then safeUrlDecode, then
 * cleanJsonWrappers. cleanJsonWrappers pulls a URL out of a JSON-shaped wrapper, and the result is
 * then cut to its query part and split on '&' and '='. parseUrlParamsWithFilter reuses that map,
 * while extractParamValue works on the raw string without Unicode or JSON handling and decodes
 * only the matched value on request. All methods are static and keep no state.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL参数解析工具类
 */
public class UrlParamParser {

    /**
     * 清理JSON包装字符
     */
    private static String cleanJsonWrappers(String input) {
        // Null and empty input come back as given rather than raising an exception.
        if (input == null || input.isEmpty()) {
            return input;
        }
        
        String cleaned = input.trim();
        
        // 1. 提取JSON中的promoteUrl字段值
        if (cleaned.startsWith("{") && cleaned.endsWith("}")) {
            // A fully braced input prefers the promoteUrl field, so {"promoteUrl":"p?a=1"} yields
            // p?a=1 and the rest of the JSON is discarded.
            String promoteUrl = extractJsonStringValue(cleaned, "promoteUrl");
            if (!TextUtils.isEmpty(promoteUrl)) {
                return promoteUrl;
            }
            
            // 如果没有promoteUrl，尝试提取第一个值
            promoteUrl = extractFirstJsonStringValue(cleaned);
            // The fallback takes the first value written as "key":"value", so {"id":5,"u":"v"}
            // yields v; a braced input with no such value falls through to the stripping steps
            // below.
            if (!TextUtils.isEmpty(promoteUrl)) {
                return promoteUrl;
            }
        }
        
        // 2. 去掉两端双引号
        if (cleaned.startsWith("\"") && cleaned.endsWith("\"")) {
            // Quotes are removed only when both ends have one; a single stray quote stays.
            cleaned = cleaned.substring(1, cleaned.length() - 1);
        }
        
        // 3. 去掉两端花括号
        if (cleaned.endsWith("}")) {
            // The two braces are checked independently, so an unmatched leading or trailing brace
            // is removed as well.
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        if (cleaned.startsWith("{")) {
            cleaned = cleaned.substring(1);
        }
        // Trimmed again because removing quotes or braces can expose inner whitespace.
        return cleaned.trim();
    }
    
    /**
     * 提取JSON中第一个字符串值
     */
    private static String extractFirstJsonStringValue(String jsonStr) {
        if (jsonStr == null) return null;
        
        // 寻找第一个 ":"" 模式
        int colonQuoteIndex = jsonStr.indexOf("\":\"");
        // Only the compact form with no spaces around the colon matches, and a non-string value
        // such as a number never matches.
        if (colonQuoteIndex == -1) return null;
        
        // Adding 3 skips the closing key quote, the colon and the opening value quote.
        int valueStart = colonQuoteIndex + 3; // 跳过 ":"和"
        // The value ends at the next quote, so a value holding an escaped quote is cut at that
        // quote.
        int valueEnd = jsonStr.indexOf('"', valueStart);
        if (valueEnd == -1) return null;
        
        return jsonStr.substring(valueStart, valueEnd);
    }
    
    /**
     * 从JSON字符串中提取指定字段的值
     */
    private static String extractJsonStringValue(String jsonStr, String fieldName) {
        if (jsonStr == null || fieldName == null) return null;
        
        // 寻找字段名的位置
        String pattern = "\"" + fieldName + "\":\"";
        // Only two spacings are tried: none, or one space on each side of the colon. The first
        // occurrence in the string is used.
        int startIndex = jsonStr.indexOf(pattern);
        if (startIndex == -1) {
            // 尝试带空格的模式
            pattern = "\"" + fieldName + "\" : \"";
            startIndex = jsonStr.indexOf(pattern);
        }
        
        if (startIndex == -1) return null;
        
        // 定位到值的开始位置
        int valueStart = startIndex + pattern.length();
        
        // 寻找值的结束位置（下一个双引号）
        int valueEnd = jsonStr.indexOf('"', valueStart);
        // A value with no closing quote is treated as an absent field.
        if (valueEnd == -1) return null;
        
        return jsonStr.substring(valueStart, valueEnd);
    }
    
    /**
     * 解析URL中的所有参数，支持Unicode解码
     * 
     * @param url 待解析的URL字符串
     * @return 包含所有参数的Map
     */
    public static Map<String, String> parseUrlParams(String url) {
        // A new mutable map is returned on every path, and it is empty for null or empty input.
        Map<String, String> params = new HashMap<>();
        if (url == null || url.isEmpty()) {
            return params;
        }

        // 首先进行Unicode解码和URL解码
        String decodedUrl = safeUrlDecode(unescapeUnicode(url));
        
        // 清理可能的JSON包装字符
        decodedUrl = cleanJsonWrappers(decodedUrl);

        // 移除可能存在的完整URL部分，只保留参数部分
        int queryStartIndex = decodedUrl.indexOf("?");
        // Unicode escapes are resolved before percent-decoding, so a percent-encoded backslash
        // such as %5Cu0041 stays literal. When a '?' is present, everything up to and including it
        // is dropped.
        if (queryStartIndex != -1) {
            decodedUrl = decodedUrl.substring(queryStartIndex + 1);
        } else {
            // 如果没有找到?，则截取第一个&之后的部分
            int ampindex = decodedUrl.indexOf("&");
            // Without a '?', the text up to and including the first '&' is dropped, so "x&a=1&b=2"
            // keeps a and b. With neither character, the whole string is parsed as parameters.
            if (ampindex != -1) {
                decodedUrl = decodedUrl.substring(ampindex + 1);
            }
        }

        // 按 & 分割参数
        String[] paramPairs = decodedUrl.split("&");

        // 解析每个参数
        for (String pair : paramPairs) {
            // The split uses the first '=': "a=b=c" gives key "a" and value "b=c". A later
            // duplicate key overwrites an earlier one.
            int index = pair.indexOf("=");
            // A value exists only when '=' is present and is not the last character; "=v" gives
            // the empty key. An empty remainder, as after a trailing '?', yields one entry with
            // key "" and value "".
            if (index != -1 && index < pair.length() - 1) {
                String key = pair.substring(0, index);
                String value = pair.substring(index + 1);

                // 不对每个参数值进行额外解码
                // 因为在入口处已经进行了全局解码
                params.put(key, value);
            } else if (index != -1) {
                // 处理key=形式的空值
                params.put(pair.substring(0, index), "");
            } else {
                // 处理没有等号的键
                params.put(pair, "");
            }
        }

        return params;
    }

    /**
     * 从URL中提取指定参数的值
     *
     * @param url 待解析的URL字符串
     * @param paramName 要提取的参数名
     * @param decode 是否需要UTF-8解码
     * @return 参数值，如果不存在则返回null
     */
    public static String extractParamValue(String url, String paramName, boolean decode) {
        // Unlike parseUrlParams, this does no Unicode unescaping or JSON unwrapping. Keys are
        // compared as written, so a percent-encoded key name will not match.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return null;
        }

        // 清理URL片段
        int queryStartIndex = url.indexOf("?");
        if (queryStartIndex != -1) {
            url = url.substring(queryStartIndex + 1);
        } else {
            // Uses the same prefix trimming as parseUrlParams: without a '?', everything through
            // the first '&' is skipped.
            int ampindex = url.indexOf("&");
            if (ampindex != -1) {
                url = url.substring(ampindex + 1);
            }
        }

        // 按 & 分割参数
        String[] paramPairs = url.split("&");

        // 查找指定参数
        for (String pair : paramPairs) {
            // Uses the first '=', as parseUrlParams does, so "a==b" returns "=b". The first
            // matching pair wins.
            int index = pair.indexOf("=");
            // Pairs without '=' are skipped even if they equal paramName, and "name=" returns an
            // empty string, not null.
            if (index != -1 && paramName.equals(pair.substring(0, index))) {
                String value = pair.substring(index + 1);
                // 如果需要解码
                return decode ? safeUrlDecode(value) : value;
            }
        }

        return null;
    }

    /**
     * 解析URL参数，只保留指定的参数
     *
     * @param url 待解析的URL字符串
     * @param filterParams 要保留的参数名集合，为空时返回所有参数
     * @return 包含参数的Map
     */
    public static Map<String, String> parseUrlParamsWithFilter(String url, Set<String> filterParams) {
        // Values in both returned maps come from parseUrlParams and are already decoded.
        Map<String, String> allParams = parseUrlParams(url);
        Map<String, String> filteredParams = new HashMap<>();
        
        // 如果没有特定的过滤参数列表，返回所有参数
        if (filterParams == null || filterParams.isEmpty()) {
            // Returns the unfiltered map itself rather than a copy.
            return allParams;
        }
        
        // 只保留指定的参数
        for (String param : filterParams) {
            // Names absent from the URL are left out rather than mapped to null.
            if (allParams.containsKey(param)) {
                filteredParams.put(param, allParams.get(param));
            }
        }
        
        return filteredParams;
    }

    /**
     * 安全的URL解码
     *
     * @param encodedUrl 经过编码的URL字符串
     * @return 解码后的字符串
     */
    public static String safeUrlDecode(String encodedUrl) {
        try {
            // '+' decodes to a space. A malformed escape such as %zz makes URLDecoder throw
            // IllegalArgumentException, which the general catch below turns into returning the
            // input unchanged.
            return URLDecoder.decode(encodedUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 使用ISO-8859-1作为备用解码方式
            try {
                return URLDecoder.decode(encodedUrl, "ISO-8859-1");
            } catch (UnsupportedEncodingException ex) {
                // 如果都失败了，返回原字符串
                return encodedUrl;
            }
        } catch (Exception e) {
            // 捕获其他可能的异常
            return encodedUrl;
        }
    }

    /**
     * 安全的URL编码
     *
     * @param url 原始URL或参数值
     * @return 编码后的字符串
     */
    public static String safeUrlEncode(String url) {
        try {
            // Spaces become '+' and '&', '=', '?' and '/' become %XX, so the result fits a single
            // parameter value; a whole URL passed in would have its separators encoded too.
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }
    
    /**
     * Unicode解码
     * 解码字符串中的Unicode转义序列。例如将 \\u4e2d\\u56fd 转换为对应的中文字符
     * 
     * @param input 包含Unicode转义序列的字符串
     * @return 解码后的字符串
     */
    private static String unescapeUnicode(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        
        String regex = "\\\\u([0-9a-fA-F]{4})";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // 解析16进制Unicode转义序列
            try {
                // Four hex digits are at most 0xFFFF, so the cast to char loses no bits. A
                // character beyond that range arrives as two escapes, one per surrogate.
                int unicode = Integer.parseInt(matcher.group(1), 16);
                char unicodeChar = (char) unicode;
                matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf(unicodeChar)));
            } catch (NumberFormatException e) {
                // 如果解析失败，保持原始转义序列
                matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(0)));
            }
        }
        // Copies the text after the last match; without this step the tail of the input would be
        // lost.
        matcher.appendTail(result);
        
        return result.toString();
    }
}
