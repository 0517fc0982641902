/*
 * Implements IGameAssets with a setOnStateUpdateListener that does nothing with the listener it
 * receives.
 */
package com.jalnoren.plugin.base.download.gameassets;

import com.jalnoren.plugin.base.download.gameassets.template.IGameAssets;
import com.jalnoren.plugin.base.download.gameassets.template.OnStateUpdateListener;

public class GameAssetsManager implements IGameAssets {

    @Override
    public void setOnStateUpdateListener(OnStateUpdateListener listener) {

    }
}
