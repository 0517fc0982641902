/*
 * Holds one URL pattern and a match mode (exact, substring or prefix) that decides whether a URL
 * is excluded from sampling. Instances come only from the static factories, because the
 * constructor is private.
 */
package com.ralbetec.jalnoren.network.sampling;

public class BlackUrlBean {
    private static final int TYPE_EQUAL = 1;
    private static final int TYPE_CONTAINS = 2;
    private static final int TYPE_START_WITH = 3;
    private String pattern;
    private int matchType;

    public static BlackUrlBean contains(String pattern) {
        return build(pattern, TYPE_CONTAINS);
    }

    public static BlackUrlBean equal(String pattern) {
        return build(pattern, TYPE_EQUAL);
    }
    public static BlackUrlBean startWith(String pattern) {
        return build(pattern, TYPE_START_WITH);
    }

    public static BlackUrlBean build(String pattern, int matchType) {
        BlackUrlBean blackUrlBean = new BlackUrlBean();
        blackUrlBean.pattern = pattern;
        blackUrlBean.matchType = matchType;
        return blackUrlBean;
    }

    /**
     * Compares raw strings case-sensitively; a matchType other than the three constants, which
     * build allows, never matches.
     */
    public boolean isMatch(String url) {
        if (matchType == TYPE_EQUAL) {
            return url.equals(pattern);
        }
        if (matchType == TYPE_CONTAINS) {
            return url.contains(pattern);
        }
        if (matchType == TYPE_START_WITH) {
            return url.startsWith(pattern);
        }
        return false;
    }

    private BlackUrlBean() {

    }
}
