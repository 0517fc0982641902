/*
 * Supplies a count checker that accepts only counts above zero.
 */
package com.jalnoren.plugin.base.utils.once;

public class Amount {

    public static CountChecker positive() {
        return new PositiveChecker();
    }
}
