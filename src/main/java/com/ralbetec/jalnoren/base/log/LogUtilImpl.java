/*
 * log, json and xml each build one string and pass it, with a priority and a tag, to print. print
 * adds an optional border, falls back to the default tag and writes one logcat entry. log joins
 * extra tags and contents with spaces; json pretty-prints each content on its own line; xml passes
 * its text unchanged.
 */
package com.ralbetec.jalnoren.base.log;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Prints the log lines of LogImpl to logcat. The low bits of type are the priority (Log.VERBOSE to
 * Log.ASSERT, else DEBUG); flag 0x40 marks JSON content, which is printed indented.
 */
final class LogUtilImpl {

    private static final String DEFAULT_TAG = "BBLog";
    private static final int JSON = 0x40;

    private static int priority(int type) {
        // The JSON flag sits above the low four bits, so 0x44 gives 4 (INFO), while 0x0A gives 10,
        // which is out of range and falls back to DEBUG.
        int priority = type & 0x0F;
        return priority >= Log.VERBOSE && priority <= Log.ASSERT ? priority : Log.DEBUG;
    }

    static void log(boolean showBorder, int type, String tag, List<String> tags, Object... contents) {
        StringBuilder message = new StringBuilder();
        if (tags != null && !tags.isEmpty()) {
            // Appends the list's toString form, for example [a, b].
            message.append(tags).append(' ');
        }
        for (Object content : contents) {
            message.append((type & JSON) != 0 ? formatJson(String.valueOf(content)) : String.valueOf(content)).append(' ');
        }
        // Trim drops the trailing space; with no contents the message is empty or holds only the
        // tags.
        print(showBorder, priority(type), tag, message.toString().trim());
    }

    static void json(int type, String prefix, Object... contents) {
        StringBuilder message = new StringBuilder();
        for (Object content : contents) {
            message.append(formatJson(String.valueOf(content))).append('\n');
        }
        // json formats every content whatever the JSON flag says, and never draws a border.
        print(false, priority(type), prefix, message.toString().trim());
    }

    static void xml(int type, String prefix, String xml) {
        print(false, priority(type), prefix, xml);
    }

    /**
     * Only text starting with { or [ is parsed; other text, or JSON that fails to parse, is
     * returned untrimmed.
     */
    private static String formatJson(String text) {
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    private static void print(boolean showBorder, int priority, String tag, String message) {
        String realTag = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
        if (showBorder) {
            message = "┌────────\n" + message + "\n└────────";
        }
        Log.println(priority, realTag, message);
    }
}
