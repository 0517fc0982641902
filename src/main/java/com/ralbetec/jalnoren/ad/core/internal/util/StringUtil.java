/*
 * Flattens arbitrary objects into comma-separated text and sizes display strings by whether they
 * are Chinese. objectToString dispatches on the runtime type to the array, iterable and map
 * helpers. The array and iterable helpers call back into objectToString for each element, so
 * nested collections are flattened too. isPureChineseText relies on isChineseCharacter and decides
 * which limit limitTextByMixedRule applies.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class StringUtil {

    /**
     * Null elements are skipped and every other element is followed by a comma, the last one
     * included. Example: {"a", null, 1} gives "a,1,".
     */
    private static String arrayToString(Object[] objects) {
        String ret = "";
        for (Object o : Arrays.asList(objects)) {
            if (o != null) {
                ret = new StringBuilder(ret).append(objectToString(o)).append(",").toString();
            }
        }
        return ret;
    }

    /**
     * Returns the first run of digits, together with any following dot-and-digit groups. Example:
     * "v1.2.3beta" gives "1.2.3" and "ver 10." gives "10"; text with no digit gives "".
     */
    public static String extractNumberAdvanced(String text) {
        if (!TextUtils.isEmpty(text)) {
            String regex = "(\\d+(\\.\\d+)*)(?=\\D|$)";
            Matcher matcher = Pattern.compile(regex).matcher(text);
            if (matcher.find()) {
                String extractedNumber = matcher.group(1);
                if (extractedNumber.endsWith(".")) {
                    extractedNumber = extractedNumber.substring(0, extractedNumber.length() - 1);
                }
                return extractedNumber;
            }
        }
        return "";
    }

    /**
     * Besides CJK ideographs this accepts CJK punctuation, general punctuation and half- or
     * full-width forms, so a full-width comma or a curly quote counts as Chinese.
     */
    private static boolean isChineseCharacter(char c) {
        java.lang.Character.UnicodeBlock ub = java.lang.Character.UnicodeBlock.of(c);
        return ub == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == java.lang.Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == java.lang.Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || ub == java.lang.Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == java.lang.Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub == java.lang.Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * True only when at least one such character is present and every other character is
     * whitespace. Example: "你好 世界" is true, "你好a" is false, and "   " is false.
     */
    public static boolean isPureChineseText(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        boolean hasChinese = false;
        boolean ret = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isChineseCharacter(c)) {
                hasChinese = true;
            } else if (!Character.isWhitespace(c)) {
                ret = false;
                break;
            }
        }
        if (!hasChinese) {
            ret = false;
        }
        return ret;
    }

    private static String iterableToString(Iterable i) {
        if (i == null) {
            return "";
        }
        String ret = "";
        for (Object o : i) {
            if (o != null) {
                ret = new StringBuilder(ret).append(objectToString(o)).append(",").toString();
            }
        }
        return ret;
    }

    /**
     * The limit is chosen from the trimmed text, but the untrimmed text is cut by UTF-16 char
     * count. Example: ("hello world", 5, 3) gives "hello" and ("你好世界", 5, 3) gives "你好世". A
     * negative limit makes substring throw.
     */
    public static String limitTextByMixedRule(String text, int maxLength, int maxLengthChinese) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (isPureChineseText(text.trim())) {
            maxLength = maxLengthChinese;
        }
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        return text;
    }

    /**
     * Keys and values are appended with their own toString, not objectToString, so a nested list
     * prints in its default form. Example: {a=1} gives "a:1,".
     */
    private static String mapToString(Map m) {
        if (m == null) {
            return "";
        }
        String ret = "";
        for (Object e : m.entrySet()) {
            if (e != null) {
                ret = new StringBuilder(ret).append(((java.util.Map.Entry) e).getKey()).append(":").append(((java.util.Map.Entry) e).getValue()).append(",").toString();
            }
        }
        return ret;
    }

    /**
     * Only Object[] takes the array path; a primitive array such as int[] falls through to
     * toString. A null content gives "".
     */
    public static String objectToString(Object content) {
        if (content instanceof String) {
            return content.toString();
        }
        if (content instanceof Object[]) {
            return arrayToString((Object[]) content);
        }
        if (content instanceof Iterable) {
            return iterableToString((Iterable) content);
        }
        if (content instanceof Map) {
            return mapToString((Map) content);
        }
        if ((content instanceof Activity) || (content instanceof BroadcastReceiver) || (content instanceof Service) || (content instanceof ContentProvider)) {
            return content.toString();
        }
        return content != null ? content.toString() : "";
    }
}
