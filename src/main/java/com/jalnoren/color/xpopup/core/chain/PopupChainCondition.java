/*
 * Marker interface with no methods, usable only as a type tag.
 */
package com.jalnoren.color.xpopup.core.chain;

public interface PopupChainCondition {
}
