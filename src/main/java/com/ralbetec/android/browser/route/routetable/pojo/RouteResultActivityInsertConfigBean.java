package com.ralbetec.android.browser.route.routetable.pojo;

import androidx.annotation.Keep;

/** The activity insert picture config; the hosts return none. */
@Keep
public class RouteResultActivityInsertConfigBean {
}
