/*
 * Runtime-retained marker annotation; the empty companion lets extensions attach to PluginPath.
 */
package com.jalnoren.world.business.base.module.plugin

@Retention(AnnotationRetention.RUNTIME)
annotation class PluginPath {
    companion object
}
