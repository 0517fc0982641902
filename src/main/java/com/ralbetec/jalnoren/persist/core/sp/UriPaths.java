package com.ralbetec.jalnoren.persist.core.sp;

/**
 * Paths of the Uris SpContentProvider answers with.
 */
public class UriPaths {

    /** The path of an answer; its value is the query parameter "result". */
    public static String getResultPath() {
        return "result";
    }
}
