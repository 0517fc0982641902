/*
 * Checks a list of packs: execute asks GameAssetsImpl to check each pack in turn, and the listener
 * methods register the same listener under every pack name with ListenerManager, which reports
 * each pack separately. A result reaches a listener only if it was registered before
 * ListenerManager receives that pack's event.
 */
package com.ralbetec.jalnoren.gameassets.core.task;

import com.ralbetec.jalnoren.gameassets.base.template.IGameAssetsTask;
import com.ralbetec.jalnoren.gameassets.base.template.OnCompleteListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnFailureListener;
import com.ralbetec.jalnoren.gameassets.core.GameAssetsImpl;
import com.ralbetec.jalnoren.gameassets.core.ListenerManager;

import java.util.List;

/**
 * Has no state-update override, so addOnStateUpdateListener falls back to the base no-op.
 */
public class CheckTask extends BaseTask {
    private List<String> packNames;

    public CheckTask(List<String> packNames) {
        // No single pack name exists, so getPackName returns null and contain always returns false
        // for this task.
        super(null);
        this.packNames = packNames;
    }

    @Override
    public IGameAssetsTask addOnCompleteListener(OnCompleteListener listener) {
        if(packNames == null || packNames.size() == 0){
            return this;
        }

        for (String packName : packNames) {
            ListenerManager.getInstance().addCheckOnCompleteListener(packName, listener);
        }

        return this;
    }

    @Override
    public IGameAssetsTask addOnFailureListener(OnFailureListener listener) {
        if(packNames == null || packNames.size() == 0){
            return this;
        }

        for (String packName : packNames) {
            ListenerManager.getInstance().addCheckOnFailureListener(packName, listener);
        }
        return this;
    }

    @Override
    public void execute() {
        if(packNames == null || packNames.size() == 0){
            return ;
        }
        for (String packName : packNames) {
            GameAssetsImpl.getInstance().checkKeyList(packName);
        }
    }
}
