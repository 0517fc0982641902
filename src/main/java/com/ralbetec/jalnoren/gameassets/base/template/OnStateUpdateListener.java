package com.ralbetec.jalnoren.gameassets.base.template;

public interface OnStateUpdateListener {
    void onStateUpdate(IGameAssetsTask task);
}
