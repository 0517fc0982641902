/*
 * Empty interface taken by IGameAssets.setOnStateUpdateListener; it declares no methods.
 */
package com.jalnoren.plugin.base.download.gameassets.template;

public interface OnStateUpdateListener {
}
