/*
 * Gate that PopupChain asks just before its paired popup would be shown.
 */
package com.jalnoren.plugin.xpopup.core.chain;

public interface PopupCondition {

    boolean canShow();
}
