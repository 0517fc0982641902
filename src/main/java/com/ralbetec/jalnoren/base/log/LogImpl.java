/*
 * Forwards log, JSON and XML requests to LogUtilImpl through a shared singleton and reports
 * success on every path. Before delegating, plain log calls scan the tag list for an exact "Json"
 * entry and, if one is found, set a flag bit on the type.
 */
package com.ralbetec.jalnoren.base.log;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.modules.IBBLog;

import java.util.List;

public final class LogImpl implements IBBLog {

    public static final LogImpl INSTANCE = new LogImpl();

    public static LogImpl get() {
        return INSTANCE;
    }

    @Override
    public boolean log(boolean showBorder,
                       int type,
                       String tag,
                       List<String> tags,
                       Object... contents) {
        String jsonTag = null;
        if (tags != null) {
            for (String tagTemp : tags) {
                if (TextUtils.equals("Json", tagTemp)) {
                    jsonTag = tagTemp;
                    break;
                }
            }
            if (!TextUtils.isEmpty(jsonTag)) {
                // Setting bit 0x40 marks the request as JSON and keeps the caller's other type
                // bits; e.g. type 3 becomes 67.
                type |= 0x40;
            }
        }
        // With no contents, a non-empty tag is logged as the message itself with a null tag, and
        // an empty tag logs nothing but still returns true.
        if (null == contents || contents.length <= 0) {
            if (TextUtils.isEmpty(tag)){
                return true;
            }
            LogUtilImpl.log(showBorder, type, null, tags, tag);
            return true;
        }

        LogUtilImpl.log(showBorder, type, tag, tags, contents);
        return true;
    }

    @Override
    public boolean json(
            int type, String prefix, List<String> tags, Object... contents) {
        LogUtilImpl.json(type, prefix, contents);
        return true;
    }

    @Override
    public boolean xml(
            int type, String prefix, List<String> tags, String xml) {
        LogUtilImpl.xml(type, prefix, xml);
        return true;
    }


}
