/*
 * Declares a class that has no members.
 */
package com.jalnoren.world.business.base.util.screen

class ScreenAdaptationMode
