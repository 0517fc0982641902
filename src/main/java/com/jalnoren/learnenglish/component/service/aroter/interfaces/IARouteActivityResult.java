package com.jalnoren.learnenglish.component.service.aroter.interfaces;

/** The color app's name for {@link com.jalnoren.aroter.interfaces.IARouteActivityResult}. */
public interface IARouteActivityResult extends com.jalnoren.aroter.interfaces.IARouteActivityResult {
}
