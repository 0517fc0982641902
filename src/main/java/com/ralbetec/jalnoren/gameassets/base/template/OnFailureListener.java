/*
 * Callback a task invokes once its job has failed.
 */
package com.ralbetec.jalnoren.gameassets.base.template;

public interface OnFailureListener {
    void onFailure(IGameAssetsTask task);
}
