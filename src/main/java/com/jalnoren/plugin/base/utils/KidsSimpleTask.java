package com.jalnoren.plugin.base.utils;

/**
 * A background task of the base plugin; same task as {@link com.jalnoren.utils.KidsSimpleTask}.
 */
public abstract class KidsSimpleTask extends com.jalnoren.utils.KidsSimpleTask {
}
