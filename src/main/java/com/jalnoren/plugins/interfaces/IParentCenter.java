package com.jalnoren.plugins.interfaces;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

/** Parent centre (/Plugin_WorldParentCenter/WorldParentCenter), opened behind the parental gate. */
public interface IParentCenter extends IARouteBaseProvider {

    void showParentCenter();

    void showParentCenterLogin();

    /** Shows the insert picture of the given place; true when it is shown. */
    boolean showInsertPicture(int index);
}
