/*
 * Supplies shared behaviour for world models: a stored callback is told about the sub-pack idents
 * held by WorldDataManager and about local updates, while local data changes and game removals
 * only request a reload through postReloadMyData, which a subclass implements.
 */
package com.jalnoren.gamecore.model;

import com.jalnoren.gamecore.WorldHelper;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IWorldModel;
import com.jalnoren.gamecore.manager.WorldDataManager;

import java.util.List;

public abstract class BaseWorldModel implements IWorldModel {
    /**
     * Stays null until setCallback runs; onDataUpdate and onLocalUpdate check it and do nothing
     * before then.
     */
    IWorldModel.Callback mCallback;

    @Override
    public void initData() {
    }

    @Override
    public void onLocalDataUpdate(String gameIdent) {
        postReloadMyData();
    }

    protected void onDataUpdate() {
        if (mCallback != null) {
            String[] strings = WorldDataManager.getInstance().getAllGameIdents();
            if (strings != null && strings.length > 0) {
                mCallback.onSubPackUpdate(strings);
            }
        }
    }

    protected void onLocalUpdate() {
        if (mCallback != null) {
            mCallback.onLocalUpdate();
        }
    }

    @Override
    public boolean removeGame(String gameIdent) {
        postReloadMyData();
        // Always reports false; the reload request is the only effect.
        return false;
    }

    @Override
    public boolean removeGameList(List<String> idents) {
        if (idents != null && idents.size() != 0) {
            postReloadMyData();
        }
        return false;
    }

    @Override
    public boolean isAvailable(String gameIdent) {
        return WorldHelper.isAvailable(gameIdent);
    }

    @Override
    public void setCallback(IWorldModel.Callback callback) {
        mCallback = callback;

        // A newly set callback is primed at once with the current idents, and with a local update
        // when getLocalList has entries; a null or empty result sends nothing.
        String arrays[] = WorldDataManager.getInstance().getAllGameIdents();
        if (arrays != null && arrays.length > 0) {
            mCallback.onSubPackUpdate(arrays);
        }

        List<LocalGameInfo> list = getLocalList();
        if (list != null && list.size() > 0) {
            mCallback.onLocalUpdate();
        }
    }

}
