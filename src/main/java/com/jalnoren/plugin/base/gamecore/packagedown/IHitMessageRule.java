/*
 * Declares an empty marker interface with nothing to implement.
 */
package com.jalnoren.plugin.base.gamecore.packagedown;

public interface IHitMessageRule {
}
