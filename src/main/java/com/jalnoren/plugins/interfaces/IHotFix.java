package com.jalnoren.plugins.interfaces;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

/** Game patches (/Plugin_GameFix/GameFix): where the patch lives and asking the server for new ones. */
public interface IHotFix extends IARouteBaseProvider {

    String getGamePatchPath();

    void startRequestServiceHotFixInfo();
}
