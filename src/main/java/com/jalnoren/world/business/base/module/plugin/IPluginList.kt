/*
 * Empty marker interface; PluginList is its implementation here.
 */
package com.jalnoren.world.business.base.module.plugin

interface IPluginList {
}
