/*
 * Downloads one pack: execute hands the pack name to GameAssetsImpl, and each listener method
 * stores its listener in ListenerManager's download cache for that pack, where completion, failure
 * and state events later find it. Because each kind has one slot per pack, registering again
 * through any DownloadTask for the same pack replaces the earlier listener.
 */
package com.ralbetec.jalnoren.gameassets.core.task;

import android.text.TextUtils;

import com.ralbetec.jalnoren.gameassets.base.template.IGameAssetsTask;
import com.ralbetec.jalnoren.gameassets.base.template.OnCompleteListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnFailureListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnStateUpdateListener;
import com.ralbetec.jalnoren.gameassets.core.GameAssetsImpl;
import com.ralbetec.jalnoren.gameassets.core.ListenerManager;

public class DownloadTask extends BaseTask {

    public DownloadTask(String packName) {
        super(packName);
    }

    @Override
    public void execute() {
        GameAssetsImpl.getInstance().download(getPackName());

    }

    @Override
    public IGameAssetsTask addOnCompleteListener(OnCompleteListener listener) {
        // A null or empty pack name registers nothing, but this is still returned so chained calls
        // keep working.
        if (TextUtils.isEmpty(getPackName())) {
            return this;
        }

        ListenerManager.getInstance().addDownloadOnCompleteListener(getPackName(), listener);
        return this;
    }

    @Override
    public IGameAssetsTask addOnFailureListener(OnFailureListener listener) {
        if (TextUtils.isEmpty(getPackName())) {
            return this;
        }

        ListenerManager.getInstance().addDownloadOnFailureListener(getPackName(), listener);
        return this;
    }

    @Override
    public IGameAssetsTask addOnStateUpdateListener(OnStateUpdateListener listener) {
        if (TextUtils.isEmpty(getPackName())) {
            return this;
        }
        ListenerManager.getInstance().addDownloadOnStateUpdateListener(getPackName(), listener);
        return this;
    }

}
