/*
 * An event class with no fields, so only its type carries meaning.
 */
package com.jalnoren.world.business.base.module.webview.event

class WebLoadingCloseEvent
