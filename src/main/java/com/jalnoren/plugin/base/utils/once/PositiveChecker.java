/*
 * A count checker that accepts only counts above zero.
 */
package com.jalnoren.plugin.base.utils.once;

class PositiveChecker implements CountChecker {

    public PositiveChecker() {
    }

    @Override
    public final boolean accepts(int times) {
        return times > 0;
    }
}
