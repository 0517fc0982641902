package com.ralbetec.jalnoren.base.modules;

import java.util.List;

/**
 * One log writer: plain, json and xml messages with a level, a tag and extra tags. A true result
 * means the message was handled.
 */
public interface IBBLog {
    boolean log(boolean withBorder, int level, String tag, List<String> tags, Object... args);

    boolean json(int level, String tag, List<String> tags, Object... args);

    boolean xml(int level, String tag, List<String> tags, String xml);
}
