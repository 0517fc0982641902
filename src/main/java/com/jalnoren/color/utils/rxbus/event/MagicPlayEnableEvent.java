/*
 * Immutable event pairing an enabled flag with a string tag, both fixed when it is constructed.
 */
package com.jalnoren.color.utils.rxbus.event;

public class MagicPlayEnableEvent {

    public final boolean enabled;
    public final String tag;

    public MagicPlayEnableEvent(String tag, boolean enabled) {
        this.enabled = enabled;
        this.tag = tag;
    }
}
