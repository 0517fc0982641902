/*
 * Shortens an ANR dump. Inside the block between the dashed start marker and the plus end marker,
 * only the text from "DALVIK THREADS" on is kept. Everything before the start marker and from the
 * end marker on stays as it is. Null or empty input, a missing marker, or a block without the
 * threads header returns the input unchanged.
 */
package com.ralbetec.jalnoren.bbcrash;

import android.text.TextUtils;

/**
 * Trim ANR trace content: between the start and end markers only the part
 * from "DALVIK THREADS" on is kept.
 */
final class AnrTraceTrimmer {
    private static final String ANR_TRACE_START =
            "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---";
    private static final String ANR_TRACE_END =
            "+++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++";
    private static final String THREADS_MARKER = "DALVIK THREADS";

    public static String trimAnrTrace(String anrTrace) {
        if (TextUtils.isEmpty(anrTrace)) {
            return anrTrace;
        }
        int startMarkerPos = anrTrace.indexOf(ANR_TRACE_START);
        if (startMarkerPos < 0) {
            return anrTrace;
        }
        // Skips line breaks after the start marker; if nothing follows, start equals the length
        // and the end search below fails.
        int start = startMarkerPos + ANR_TRACE_START.length();
        while (start < anrTrace.length()) {
            char c = anrTrace.charAt(start);
            if (c != '\n' && c != '\r') {
                break;
            }
            start++;
        }
        int endMarkerPos = anrTrace.indexOf(ANR_TRACE_END, start);
        if (endMarkerPos < 0) {
            return anrTrace;
        }
        String trimmed = anrTrace.substring(start, endMarkerPos);
        String reduced = trimmed;
        if (!TextUtils.isEmpty(trimmed)) {
            int threadsPos = trimmed.indexOf(THREADS_MARKER);
            if (threadsPos >= 0) {
                // Trimming drops surrounding whitespace, and the single added newline puts the end
                // marker back on its own line.
                reduced = trimmed.substring(threadsPos).trim() + "\n";
            }
        }
        // Rebuilds only when something changed; a block that already starts with the header and
        // ends in exactly one newline is returned as given.
        if (!TextUtils.isEmpty(reduced) && !trimmed.equals(reduced)) {
            return anrTrace.substring(0, startMarkerPos + ANR_TRACE_START.length())
                    + "\n"
                    + reduced
                    + anrTrace.substring(endMarkerPos);
        }
        return anrTrace;
    }
}
