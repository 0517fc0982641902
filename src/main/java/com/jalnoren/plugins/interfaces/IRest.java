package com.jalnoren.plugins.interfaces;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

/** Rest break (/Plugin_Rest/Rest): the play-time limit's rest screen. */
public interface IRest extends IARouteBaseProvider {

    /** True when the rest screen is shown. */
    boolean showRest();

    void firstToRest();

    /** True while the rest screen is active. */
    boolean restIsActive();
}
