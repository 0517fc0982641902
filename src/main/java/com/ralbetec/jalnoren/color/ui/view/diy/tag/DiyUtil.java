/*
 * Lenient parsers for tag config text: each returns the parsed value, or prints the stack trace
 * and returns the default when parsing throws on null or malformed text; the one-argument forms
 * use 0.
 */
package com.ralbetec.jalnoren.color.ui.view.diy.tag;

public class DiyUtil {

    public static double parseDouble(String text) {
        return parseDouble(text, 0);
    }

    public static float parseFloat(String text) {
        return parseFloat(text, 0);
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static double parseDouble(String text, double def) {
        try {
            return Double.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static float parseFloat(String text, float def) {
        try {
            return Float.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static int parseInt(String text, int def) {
        try {
            // Integer.valueOf accepts only whole numbers, so "1.5" yields def.
            return Integer.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static boolean parseBoolean(String text, boolean def) {
        try {
            // Boolean.valueOf never throws, so def is never returned; null or any text but "true"
            // gives false.
            return Boolean.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }
}
