/*
 * Callback a task invokes once its job has completed.
 */
package com.ralbetec.jalnoren.gameassets.base.template;

public interface OnCompleteListener {
    void onComplete(IGameAssetsTask task);
}
