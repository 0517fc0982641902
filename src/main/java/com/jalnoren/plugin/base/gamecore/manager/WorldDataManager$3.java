/*
 * KidsSimpleTask subclass with no state, whose onRun throws NullPointerException.
 */
package com.jalnoren.plugin.base.gamecore.manager;

import com.jalnoren.plugin.base.utils.KidsSimpleTask;

class WorldDataManager$3 extends KidsSimpleTask {

    @Override
    public final void onRun() {
        throw null;
    }
}
