package com.jalnoren.learnenglish.component.service.aroter.interfaces;

/** The color app's name for {@link com.jalnoren.aroter.interfaces.IARouteHomePageShow}. */
public interface IARouteHomePageShow extends com.jalnoren.aroter.interfaces.IARouteHomePageShow {
}
