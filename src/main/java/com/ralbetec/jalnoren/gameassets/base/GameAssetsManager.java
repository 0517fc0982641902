/*
 * Supplies the game-assets service through one shared instance that defaults to a placeholder. The
 * placeholder reports that assets are unsupported and that no game is installed, and it has no
 * root path or download info. It also ignores pause, cancel and listener registration, and hands
 * back tasks that do nothing. Callers reach it through get(); setImpl swaps in another
 * IGameAssets, and get returns that one from then on.
 */
package com.ralbetec.jalnoren.gameassets.base;

import com.jalnoren.utils.KidsAppUtil;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;
import com.ralbetec.jalnoren.gameassets.base.template.IGameAssets;
import com.ralbetec.jalnoren.gameassets.base.template.IGameAssetsTask;
import com.ralbetec.jalnoren.gameassets.base.template.OnCompleteListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnFailureListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnStateUpdateListener;

import java.util.List;

public class GameAssetsManager implements IGameAssets {

    /**
     * Shared instance returned by get. It is null until get or setImpl fills it; if it is set back
     * to null, the next get builds a new default.
     */
    static IGameAssets singletonImpl;

    /**
     * Synchronized so that two threads calling get at once build only one default instance.
     * Calling setImpl with a non-null value before the first get keeps the default from ever being
     * built.
     */
    public static synchronized IGameAssets get() {
        if (singletonImpl == null) {
            singletonImpl = new GameAssetsManager();
        }
        return singletonImpl;
    }

    public static void setImpl(IGameAssets v) {
        singletonImpl = v;
    }

    @Override
    public String getRootPath(String gameId) {
        return null;
    }

    @Override
    public String getVersion() {
        // Turns the app's version code into text by appending an empty string, so a code of 42
        // yields "42".
        return KidsAppUtil.getAppVersionCode() + "";
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public boolean isInstall(String gameId) {
        return false;
    }

    @Override
    public void setOnStateUpdateListener(OnStateUpdateListener listener) {

    }

    @Override
    public IGameAssetsTask download(String packNames) {
        // The returned task keeps no state. Execute does nothing, and each add…Listener call drops
        // its listener and returns null rather than the task, so no listener is ever called.
        return new IGameAssetsTask() {
            @Override
            public String getMessage() {
                return null;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public IGameAssetsTask addOnCompleteListener(OnCompleteListener onCompleteListener) {
                return null;
            }

            @Override
            public IGameAssetsTask addOnStateUpdateListener(OnStateUpdateListener onStateUpdateListener) {
                return null;
            }

            @Override
            public IGameAssetsTask addOnFailureListener(OnFailureListener onFailureListener) {
                return null;
            }

            @Override
            public void execute() {

            }

            @Override
            public String getPackName() {
                return null;
            }

            @Override
            public boolean contain(String packName) {
                return false;
            }

            @Override
            public DynamicDownloadInfo getDownloadInfo() {
                return null;
            }
        };
    }

    @Override
    public DynamicDownloadInfo getDownloadInfo(String packName) {
        // No download info is kept, so every pack name gives null.
        return null;
    }

    @Override
    public void pause(String packName) {

    }

    @Override
    public void cancel(String packName) {

    }

    @Override
    public IGameAssetsTask checkKeyList(List<String> packNames) {
        // Builds the same empty task as download; the given pack names are never read.
        return new IGameAssetsTask() {
            @Override
            public String getMessage() {
                return null;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public IGameAssetsTask addOnCompleteListener(OnCompleteListener onCompleteListener) {
                return null;
            }

            @Override
            public IGameAssetsTask addOnStateUpdateListener(OnStateUpdateListener onStateUpdateListener) {
                return null;
            }

            @Override
            public IGameAssetsTask addOnFailureListener(OnFailureListener onFailureListener) {
                return null;
            }

            @Override
            public void execute() {

            }

            @Override
            public String getPackName() {
                return null;
            }

            @Override
            public boolean contain(String packName) {
                return false;
            }

            @Override
            public DynamicDownloadInfo getDownloadInfo() {
                return null;
            }
        };
    }
}
