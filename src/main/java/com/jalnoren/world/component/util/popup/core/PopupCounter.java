/*
 * Declares an empty public class with no state and no methods.
 */
package com.jalnoren.world.component.util.popup.core;

public class PopupCounter {
}
