/*
 * A count checker that accepts only counts below zero.
 */
package com.jalnoren.plugin.base.utils.once;

class NegativeChecker implements CountChecker {

    @Override
    public final boolean accepts(int times) {
        return times < 0;
    }
}
