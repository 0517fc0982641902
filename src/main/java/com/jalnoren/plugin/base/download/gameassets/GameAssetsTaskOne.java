/*
 * Package-private IGameAssetsTask implementation with no members of its own.
 */
package com.jalnoren.plugin.base.download.gameassets;

import com.jalnoren.plugin.base.download.gameassets.template.IGameAssetsTask;

class GameAssetsTaskOne implements IGameAssetsTask {
}
