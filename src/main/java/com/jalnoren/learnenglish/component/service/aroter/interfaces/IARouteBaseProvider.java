package com.jalnoren.learnenglish.component.service.aroter.interfaces;

/** The color app's name for {@link com.jalnoren.aroter.interfaces.IARouteBaseProvider}. */
public interface IARouteBaseProvider extends com.jalnoren.aroter.interfaces.IARouteBaseProvider {
}
