package com.ralbetec.jalnoren.bbcrash;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a crash tombstone (the text the native capture writes) into its parts, as CrashCallbackInfo
 * reads them: "name: value" header lines, the "signal ..." line, and the blocks opened by a line
 * ending in ":" ("backtrace:", "java stacktrace:", "other threads:") up to the next blank line.
 * The crash time is kept under "Crash time".
 */
final class TombstoneParser {

    private TombstoneParser() {
    }

    static Map<String, String> parse(String tombstone, String crashTime) {
        Map<String, String> sections = new LinkedHashMap<>();
        if (crashTime != null) {
            sections.put("Crash time", crashTime);
        }
        if (tombstone == null) {
            return sections;
        }
        String block = null;
        StringBuilder body = new StringBuilder();
        for (String line : tombstone.split("\n")) {
            String t = line.trim();
            if (block != null) {
                if (!t.isEmpty()) {
                    body.append(t).append('\n');
                    continue;
                }
                sections.put(block, body.toString().trim());
                block = null;
                continue;
            }
            if (t.startsWith("signal ")) {
                sections.put("signal", t);
            } else if (t.endsWith(":") && t.length() > 1) {
                block = t.substring(0, t.length() - 1);
                body.setLength(0);
            } else if (t.indexOf(": ") > 0) {
                sections.put(t.substring(0, t.indexOf(": ")), t.substring(t.indexOf(": ") + 2));
            }
        }
        if (block != null) {
            sections.put(block, body.toString().trim());
        }
        return sections;
    }
}
