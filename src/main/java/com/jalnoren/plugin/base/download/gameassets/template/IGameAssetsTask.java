/*
 * Marker interface with no methods, implemented by both asset task classes.
 */
package com.jalnoren.plugin.base.download.gameassets.template;

public interface IGameAssetsTask {
}
