/*
 * Contract for an asset holder that accepts an OnStateUpdateListener.
 */
package com.jalnoren.plugin.base.download.gameassets.template;

public interface IGameAssets {

    void setOnStateUpdateListener(OnStateUpdateListener listener);
}
