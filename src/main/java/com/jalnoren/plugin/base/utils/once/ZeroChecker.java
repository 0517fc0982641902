/*
 * A count checker that accepts only a count of exactly zero.
 */
package com.jalnoren.plugin.base.utils.once;

class ZeroChecker implements CountChecker {

    @Override
    public final boolean accepts(int times) {
        return times == 0;
    }
}
