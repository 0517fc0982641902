/*
 * Base for the new-game popup provider. refreshNewGameConfig collects package idents from the
 * config entries that are in their valid period and saves them as JSON under DATA_KEY in the
 * "WorldPrefsFile" store; loadSavedGameIds reads them back. Once tags record whether each game,
 * and the popup as a whole, has been shown, and markShown sets both kinds. getNewGameInfos
 * resolves the subclass's pending idents into game info objects.
 */
package com.jalnoren.plugin.telrarix.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.NewPopConfigBean;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import java.util.ArrayList;
import java.util.List;

import telrarix.AnalyticsEvents;
import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;

public abstract class AbstractTelraRix implements TelraRixProvider {

    /**
     * Serves as the shared daily tag and as the prefix of every per-game tag.
     */
    private static final String ONCE_TAG = "plugin.telrarix.once_tag_new_game_pop";
    private static final String DATA_KEY = "plugin.telrarix.data";

    protected void saveNewGameList(List<String> ids) {
        KidsLogUtil.d(KidsLogTag.Home, "【新品弹窗】保存新品配置 - %s个", ids == null ? 0 : ids.size());
        // A null or empty list is stored as "", so loadSavedGameIds returns null rather than an
        // empty list.
        if (ids == null || ids.size() == 0) {
            AvatarStore.getNamed("WorldPrefsFile").putString(DATA_KEY, "");
            return;
        }
        AvatarStore.getNamed("WorldPrefsFile").putString(DATA_KEY, GsonUtils.toJson(ids));
    }

    @Override
    public List<BaseGameInfo> getNewGameInfos() {
        List<String> gameIds = getPendingGameIds();
        if (gameIds == null || gameIds.size() == 0) {
            // Returns null when nothing is pending. Otherwise it returns a list that may be empty,
            // because idents unknown to WorldDataManager are dropped.
            return null;
        }
        List<BaseGameInfo> gameInfos = new ArrayList<>();
        for (String ident : gameIds) {
            GameAndVideoBean gameAndVideoBean = WorldDataManager.getInstance().getGameInfo(ident);
            if (gameAndVideoBean != null) {
                gameInfos.add(gameAndVideoBean);
            }
        }
        return gameInfos;
    }

    protected boolean isShown(String ident) {
        return Once.beenDone(buildOnceTag(ident));
    }

    protected boolean isShownToday() {
        // True when the shared tag was marked more than 0 times within the last day.
        return Once.beenDone(java.util.concurrent.TimeUnit.DAYS, 1, buildOnceTag(null), Amount.moreThan(0));
    }

    @Override
    public void markShown(String... idents) {
        if (idents == null || idents.length == 0) {
            return;
        }
        // Each ident marks the shared daily tag and its own tag, so any call with at least one
        // ident also counts as shown today.
        for (String ident : idents) {
            Once.markDone(ONCE_TAG);
            Once.markDone(buildOnceTag(ident));
        }
    }

    @Nullable
    protected List<String> loadSavedGameIds() {
        String json = AvatarStore.getNamed("WorldPrefsFile").getString(DATA_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken keeps the List<String> element type for Gson.
        return KidsGsonUtil.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * null gives the shared daily tag. An ident gives a per-game tag, e.g. "abc" becomes
     * "plugin.telrarix.once_tag_new_game_pop.abc".
     */
    protected String buildOnceTag(String ident) {
        return ident == null
                ? ONCE_TAG
                : ONCE_TAG + "." + ident;
    }

    @Override
    public void refreshNewGameConfig() {
        List<NewPopConfigBean> newPopConfigBeanList = ConfigInitHelper.getInstance().getNewPopConfigBeanList();
        // Without config, records why (no network or a bad server response) and returns without
        // saving, so earlier saved idents stay in place.
        if (newPopConfigBeanList == null || newPopConfigBeanList.isEmpty()) {
            if (!KidsNetUtil.isConnect()) {
                AiolosSingleThread.recordEvent("N31D652F5_0652_AF86_4CD2_44A691A7D521", "无网络");
            } else {
                AiolosSingleThread.recordEvent("N31D652F5_0652_AF86_4CD2_44A691A7D521", "服务端返回异常");
            }
            KidsLogUtil.d(KidsLogTag.Home, "【新品弹窗】全局配置为空");
            return;
        }
        // Records the no-network event even when config is present, then carries on with it.
        if (!KidsNetUtil.isConnect()) {
            AiolosSingleThread.recordEvent("N31D652F5_0652_AF86_4CD2_44A691A7D521", "无网络");
        }
        AnalyticsEvents.recordSimple();
        List<String> ids = new ArrayList<>();
        for (NewPopConfigBean newPopConfigBean : newPopConfigBeanList) {
            if (TextUtils.isEmpty(newPopConfigBean.packageIdents)) {
                continue;
            }
            if (!newPopConfigBean.isValidPeriod()) {
                continue;
            }
            // Splits comma-separated idents: "a,b" adds "a" and "b". Duplicates across entries are
            // kept.
            ids.addAll(ArrayUtils.asArrayList(newPopConfigBean.packageIdents.split(",")));
        }
        // Saves even when no entry qualified; an empty list overwrites the stored idents with "".
        saveNewGameList(ids);
    }

    @Override
    public List<String> getSavedGameIds() {
        return loadSavedGameIds();
    }
}
