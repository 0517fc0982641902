/*
 * Declares a provider callback that receives a single boolean through onHomePageShow.
 */
package com.jalnoren.aroter.interfaces;

public interface IARouteHomePageShow extends IARouteBaseProvider {

    void onHomePageShow(boolean isShow);
}
