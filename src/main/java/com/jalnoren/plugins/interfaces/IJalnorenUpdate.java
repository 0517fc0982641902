package com.jalnoren.plugins.interfaces;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

/** In-app update (/Plugin_GoogleUpdate/GoogleUpdate): ask the store, tell whether one is due, start it. */
public interface IJalnorenUpdate extends IARouteBaseProvider {

    boolean isUpdate();

    void launchJalnorenUpdate();

    void request();
}
