/*
 * Caches game package records by ident, both in memory and in a per-language shared-preferences
 * store, and fetches missing records from the package-list API. getInstance builds the single pool
 * and reloads every stored JSON record into gameCache on a background thread, so early callers may
 * find the cache still empty. getGames splits the requested idents into cached copies and idents
 * to request. Concurrent requests for the same comma-joined string share one network call through
 * callbackMap, and notifyCallbacks fans the result out to them. Server records pass through
 * convertGameInfo, then cacheGames stores them in memory at once and in storage on a worker
 * thread, and only after that posts the given runnable to the main thread.
 */
package com.jalnoren.plugin.base.gamecore.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.PackageListBean;
import com.jalnoren.plugin.base.bean.WorldFieldDataBean;
import com.jalnoren.plugin.base.gamecore.bean.AudioBean;
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.base.gamecore.interfaces.IWorldGameListResult;
import com.jalnoren.plugin.base.manager.PageEngineDataManager;
import com.jalnoren.plugin.base.network.WorldMainApiPresenter;
import com.jalnoren.plugin.base.utils.IntegerUtil;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.plugin.base.utils.WorldConvertUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClassifyTabRunnable;

/**
 * 描述：世界数据缓存管理
 */
class WorldGamePool {
    private static final String TAG = "===WorldDataManager====WorldGamePool===";
    /**
     * Listeners waiting on an in-flight request, keyed by the exact comma-joined ident string that
     * was sent; while a key is present, a request for that string counts as already sent.
     */
    public ConcurrentHashMap<String, CopyOnWriteArrayList<IWorldGameListResult>> callbackMap;
    /**
     * In-memory records by ident; getGames hands out clones and cacheGames stores clones where
     * cloning succeeds, so callers and the cache do not share bean instances.
     */
    public ConcurrentHashMap<String, GameAndVideoBean> gameCache;
    public WorldMainApiPresenter apiPresenter;
    public static volatile WorldGamePool instance;

    public WorldGamePool() {
    }

    /**
     * The store name is the current language plus a fixed suffix, so each language reads and
     * writes its own set of records.
     */
    public static String getSpKey(WorldGamePool pool) {
        return UIUtil.getLanguage() + "world_package_info";
    }

    /**
     * Every call takes the class lock; the instance is published only after its fields are set and
     * the reload task is queued.
     */
    public static WorldGamePool getInstance() {
        synchronized (WorldGamePool.class) {
            if (instance == null) {
                WorldGamePool superClass = new WorldGamePool();
                superClass.apiPresenter = WorldMainApiPresenter.getInstance();
                superClass.gameCache = new ConcurrentHashMap<>();
                superClass.callbackMap = new ConcurrentHashMap<>();
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        // Rebuilds the memory cache from storage off the calling thread, skipping
                        // empty keys, empty values, null parse results and beans with an empty
                        // ident.
                        String[] allKeys = SpUtil.getInstance(getSpKey(superClass)).getAllKeys();
                        if (allKeys != null && allKeys.length > 0) {
                            for (String key : allKeys) {
                                if (TextUtils.isEmpty(key)) {
                                    continue;
                                }
                                String value = SpUtil.getInstance(getSpKey(superClass)).getString(key, "");
                                if (TextUtils.isEmpty(value)) {
                                    continue;
                                }
                                GameAndVideoBean bean = GsonUtils.fromJson(value, GameAndVideoBean.class);
                                if (bean == null) {
                                    continue;
                                }
                                if (TextUtils.isEmpty(bean.getIdent())) {
                                    continue;
                                }
                                // Keyed by the stored key, which cacheGames writes as the bean's
                                // ident.
                                superClass.gameCache.put(key, bean);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }
                });
                instance = superClass;
            }
        }
        return instance;
    }

    /**
     * Returns cached copies for the given idents right away. When needPull is set, it also
     * requests the rest from the server and reports through result. needPullLocalData re-requests
     * cached idents as well; in that mode the callback gets only server data, otherwise server
     * data plus the cached copies. A null or empty identList returns null and reports null.
     */
    public ArrayList<GameAndVideoBean> getGames(boolean needPull, boolean needPullLocalData, List<String> identList, IWorldGameListResult result) {
        if (identList != null && identList.size() > 0) {
            // Removes duplicates but keeps the first-seen order, e.g. [a, b, a] becomes [a, b], so
            // the request string is "a,b".
            ArrayList<String> localIdents = new ArrayList<>();
            for (String ident : identList) {
                if (!localIdents.contains(ident)) {
                    localIdents.add(ident);
                }
            }
            StringBuilder requestIdent = new StringBuilder();
            ArrayList<GameAndVideoBean> gameBeanList = new ArrayList<>();
            for (String localIdent : localIdents) {
                GameAndVideoBean gameBean = (!TextUtils.isEmpty(localIdent))
                        ? gameCache.get(localIdent)
                        : null;
                if (gameBean != null) {
                    try {
                        gameBean = (GameAndVideoBean) gameBean.clone();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Example: for [a, b] with only a cached and needPullLocalData false, the request
                // string is "b" and the returned list holds a copy of a.
                if (gameBean == null) {
                    if (requestIdent.length() > 0) {
                        requestIdent.append(",");
                    }
                    requestIdent.append(localIdent);
                } else {
                    if (needPullLocalData) {
                        if (requestIdent.length() > 0) {
                            requestIdent.append(",");
                        }
                        requestIdent.append(localIdent);
                    }
                    gameBeanList.add(gameBean);
                }
            }
            // When pulling is off, or nothing needs requesting, the result is delivered
            // synchronously in the else branch instead.
            if (needPull && requestIdent.length() > 0) {
                String requestKeys = requestIdent.toString();
                // Wraps the caller's callback and copies the incoming list before appending cached
                // copies, because notifyCallbacks hands the same list object to every listener on
                // a key.
                IWorldGameListResult onResult = new IWorldGameListResult() {
                    @Override
                    public boolean onResult(List<GameAndVideoBean> childList) {
                        if (result != null) {
                            if (childList == null) {
                                childList = new ArrayList<>();
                            } else {
                                childList = new ArrayList<>(childList);
                            }
                            // With needPullLocalData the cached idents were requested too, so
                            // appending the cached copies would list them twice.
                            if (!needPullLocalData) {
                                childList.addAll(gameBeanList);
                            }
                            result.onResult(childList);
                        }
                        return true;
                    }
                };
                if (!TextUtils.isEmpty(requestKeys)) {
                    // The key is the exact request string, so requests for "a,b" and "b,a" get
                    // separate entries and separate network calls.
                    ConcurrentHashMap<String, CopyOnWriteArrayList<IWorldGameListResult>> map = callbackMap;
                    if (!TextUtils.isEmpty(requestKeys)) {
                        // A key that is already present means the same request is in flight, so
                        // this listener is only queued and no second call is made.
                        if (map.containsKey(requestKeys)) {
                            CopyOnWriteArrayList<IWorldGameListResult> listResultList = map.get(requestKeys);
                            if (listResultList == null) {
                                CopyOnWriteArrayList<IWorldGameListResult> listenerList = new CopyOnWriteArrayList<>();
                                listenerList.add(onResult);
                                map.put(requestKeys, listenerList);
                            } else if (!listResultList.contains(onResult)) {
                                listResultList.add(onResult);
                                map.put(requestKeys, listResultList);
                            }
                        } else {
                            // The first caller for this string registers its listener and sends
                            // the request; later callers join the list until notifyCallbacks
                            // removes the key.
                            CopyOnWriteArrayList<IWorldGameListResult> interactList = new CopyOnWriteArrayList<>();
                            interactList.add(onResult);
                            map.put(requestKeys, interactList);
                            WorldMainApiPresenter presenter = apiPresenter;
                            BaseObserver<PackageListBean> observer = new BaseObserver<PackageListBean>() {
                                @Override
                                public void onData(BaseResponse<PackageListBean> mainResponse) {
                                    // These failure paths pass true, so the key is removed from
                                    // callbackMap before its listeners run.
                                    if (mainResponse == null || !mainResponse.isSuccess() || mainResponse.data == null) {
                                        L.log(TAG, "当前服务端无正确返回");
                                        notifyCallbacks(WorldGamePool.this, requestKeys, null, true);
                                        return;
                                    }
                                    PackageListBean child = mainResponse.getData();
                                    if (child == null) {
                                        L.log(TAG, "服务端返回数据为空， keys为：" + requestKeys);
                                        notifyCallbacks(WorldGamePool.this, requestKeys, null, true);
                                        return;
                                    }
                                    List<WorldFieldDataBean> fieldDataBeanList = child.getPackageList();
                                    if (fieldDataBeanList == null || fieldDataBeanList.size() <= 0) {
                                        L.log(TAG, "服务端返回子包列表为空， keys为：" + requestKeys);
                                        notifyCallbacks(WorldGamePool.this, requestKeys, null, true);
                                        return;
                                    }
                                    // Both lists receive the same beans; childList goes to
                                    // cacheGames and gameList to the runnable.
                                    ArrayList<GameAndVideoBean> gameList = new ArrayList<>();
                                    ArrayList<GameAndVideoBean> childList = new ArrayList<>();
                                    for (WorldFieldDataBean fieldDataBean : fieldDataBeanList) {
                                        if (fieldDataBean == null) {
                                            continue;
                                        }
                                        // Records missing either the package id or the ident are
                                        // skipped before conversion.
                                        if (TextUtils.isEmpty(fieldDataBean.getPackageID()) || TextUtils.isEmpty(fieldDataBean.getPackageIdent())) {
                                            L.log(TAG, "服务端返回子包数据异常， key为空");
                                            continue;
                                        }
                                        GameAndVideoBean gameBean = convertGameInfo(fieldDataBean);
                                        // convertGameInfo returns null for unsupported records, so
                                        // those are logged and dropped here.
                                        if (gameBean != null && gameBean.getType() == 1 && !TextUtils.isEmpty(gameBean.getIdent())) {
                                            childList.add(gameBean);
                                            gameList.add(gameBean);
                                        } else {
                                            L.log(TAG, "数据转换异常， key为:" + fieldDataBean.getPackageIdent());
                                        }
                                    }
                                    ConnectRunnable connectRunnable = new ConnectRunnable(this, requestKeys, gameList);
                                    // With converted records, the runnable is posted to the main
                                    // thread after the storage writes; with none, it runs
                                    // immediately on the current thread.
                                    if (!childList.isEmpty()) {
                                        cacheGames(childList, connectRunnable);
                                    } else {
                                        connectRunnable.run();
                                    }

                                }

                                @Override
                                public void onAfter() {

                                }

                                @Override
                                public void onError(ErrorEntity e) {
                                    L.log(TAG, e);
                                    notifyCallbacks(WorldGamePool.this, requestKeys, null, true);
                                }
                            };
                            // All idents go out in one request as the comma-joined string.
                            presenter.subscribe(presenter.api.requestPackageList(requestKeys, "x2", 1000000, 1000000, 1000000), observer);
                        }
                    }
                }
            } else {
                // Synchronous path: the cached copies are written back through cacheGames only
                // when the callback returns true and the list is non-empty.
                if (result != null && result.onResult(gameBeanList)) {
                    if (gameBeanList.isEmpty()) {
                        L.log(TAG, "更新本地数据失败，无更新数据");
                    } else {
                        boolean cache = cacheGames(gameBeanList, null);
                        if (cache) {
                            gameBeanList.size();
                        }
                    }
                }
            }
            return gameBeanList;
        } else {
            if (result != null) {
                result.onResult(null);
            }
            return null;
        }
    }

    /**
     * Delivers beanList to each listener registered under ident, skipping null entries. With
     * isRemove the key is dropped before the listeners run, so a getGames call made from inside a
     * listener sends a fresh request instead of joining the finished one. A key whose list is null
     * or empty is only removed. An empty ident or an unknown key does nothing.
     */
    public static void notifyCallbacks(WorldGamePool pool, String ident, ArrayList<GameAndVideoBean> beanList, boolean isRemove) {
        ConcurrentHashMap<String, CopyOnWriteArrayList<IWorldGameListResult>> map = pool.callbackMap;
        if (TextUtils.isEmpty(ident)) {
            return;
        }
        if (map.containsKey(ident)) {
            List<IWorldGameListResult> resultList = map.get(ident);
            if (resultList != null && resultList.size() > 0) {
                if (isRemove) {
                    map.remove(ident);
                }
                for (IWorldGameListResult result : resultList) {
                    if (result == null) {
                        continue;
                    }
                    result.onResult(beanList);
                }
            } else {
                if (isRemove) {
                    map.remove(ident);
                }
            }
        }
    }

    /**
     * Converts a size string to bytes using 1024-based units, ignoring case. Examples: "1.5MB"
     * becomes "1.5" and then 1.5*1024*1024 = 1572864; "300k" gives 300*1024 = 307200. A string
     * with no unit letter is read as bytes. Empty input or a NumberFormatException gives 0. The
     * double is narrowed to int, which truncates fractions and caps values above
     * Integer.MAX_VALUE, e.g. "3000mb" caps at 2147483647.
     */
    public static int parseSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        double result = 0;
        try {
            size = size.toLowerCase();
            // "mb" must be tested before "m", and "kb" before "k" and "b", because the shorter
            // unit is a substring of the longer one.
            if (size.contains("mb")) {
                String replace = size.replace("mb", "");
                if (replace.indexOf(".") > -1) {
                    double num = Double.parseDouble(replace);
                    result = num * 1024 * 1024;
                } else {
                    int parseInt = IntegerUtil.parseInt(replace);
                    result = (double) parseInt * 1024 * 1024;
                }
            } else if (size.contains("m")) {
                String replace = size.replace("m", "");
                if (replace.indexOf(".") > -1) {
                    double num = Double.parseDouble(replace);
                    result = num * 1024 * 1024;
                } else {
                    int parseInt = IntegerUtil.parseInt(replace);
                    result = (double) parseInt * 1024 * 1024;
                }
            } else if (size.contains("kb")) {
                String replace = size.replace("kb", "");
                if (replace.indexOf(".") > -1) {
                    double num = Double.parseDouble(replace);
                    result = num * 1024;
                } else {
                    int parseInt = IntegerUtil.parseInt(replace);
                    result = (double) parseInt * 1024;
                }
            } else if (size.contains("k")) {
                String replace = size.replace("k", "");
                if (replace.indexOf(".") > -1) {
                    double num = Double.parseDouble(replace);
                    result = num * 1024;
                } else {
                    int parseInt = IntegerUtil.parseInt(replace);
                    result = (double) parseInt * 1024;
                }
            } else if (size.contains("b")) {
                String replace = size.replace("b", "");
                if (replace.indexOf(".") > -1) {
                    result = Double.parseDouble(replace);
                } else {
                    int parseInt = IntegerUtil.parseInt(replace);
                    result = parseInt;
                }
            } else {
                if (size.indexOf(".") > -1) {
                    result = Double.parseDouble(size);
                } else {
                    int parseInt = IntegerUtil.parseInt(size);
                    result = parseInt;
                }
            }
            L.log(TAG, "test_cover_data result : " + result);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        return (int) result;
    }

    /**
     * Stores clones in gameCache synchronously, then writes each bean as JSON to the language
     * store on a single background thread and finally posts callback to the main thread. For an
     * empty list nothing is stored: callback runs at once on the calling thread and the method
     * returns false. Null beans and empty idents are skipped, and a later bean with the same ident
     * replaces an earlier one.
     */
    public boolean cacheGames(final ArrayList<GameAndVideoBean> list, final ConnectRunnable callback) {
        if (list.isEmpty()) {
            if (callback != null) {
                callback.run();
            }
            return false;
        }
        for (GameAndVideoBean beanTemp : list) {
            if (beanTemp == null) {
                continue;
            }
            if (TextUtils.isEmpty(beanTemp.getIdent())) {
                continue;
            }
            GameAndVideoBean cachedBean = beanTemp;
            try {
                cachedBean = (GameAndVideoBean) beanTemp.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameCache.put(beanTemp.getIdent(), cachedBean);
        }
        // The worker reads list after this method has returned, so the caller's list is iterated
        // again on that thread.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                if (!list.isEmpty()) {
                    for (GameAndVideoBean videoBean : list) {
                        if (videoBean == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(videoBean.getIdent())) {
                            continue;
                        }
                        GameAndVideoBean videoTemp = videoBean;
                        try {
                            videoTemp = (GameAndVideoBean) videoTemp.clone();
                            // Falls back to the original bean if clone returns null, so the write
                            // below always has an object.
                            if (videoTemp == null) {
                                videoTemp = videoBean;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SpUtil.getInstance(getSpKey(WorldGamePool.this)).putString(videoTemp.getIdent(), GsonUtils.toJson(videoTemp));
                    }
                }
                if (callback != null) {
                    KidsThreadUtil.runOnMainThread(callback);
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
        return true;
    }

    /**
     * Maps one server record to a GameAndVideoBean. It returns null, and drops any cached and
     * stored copy for that ident, when the record's AndroidMinGEVerID exceeds 1000000.
     */
    private GameAndVideoBean convertGameInfo(WorldFieldDataBean fieldDataBean) {
        GameAndVideoBean gameAndVideoBean = new GameAndVideoBean();
        gameAndVideoBean.setId(fieldDataBean.getPackageID());
        gameAndVideoBean.setName(fieldDataBean.getTitle());
        gameAndVideoBean.setIdent(fieldDataBean.getPackageIdent());
        gameAndVideoBean.setUrl(fieldDataBean.getFileUrl());
        gameAndVideoBean.setMd5Hash(fieldDataBean.getFileMD5());
        gameAndVideoBean.setFileSize(parseSize(fieldDataBean.getFileSize()));
        gameAndVideoBean.setScene(fieldDataBean.getPackageScence());

        // When the numeric package id differs from the one WorldDataManager saved for this ident,
        // a ClassifyTabRunnable is queued on the sp thread with the new id and the bean.
        String id = fieldDataBean.getPackageID();
        if (StringUtil.isNumeric(id)) {
            String ident = gameAndVideoBean.getIdent();
            if (!TextUtils.isEmpty(ident)) {
                // 如果包id有变化，说明数据有变动
                int getSavedPackageId = WorldDataManager.getInstance().getSavedPackageId(gameAndVideoBean.getIdent());
                int packageIdFromServer = IntegerUtil.parseInt(id);
                if (getSavedPackageId != packageIdFromServer) {
                    KidsThreadUtil.executeOnSpThread(new ClassifyTabRunnable(packageIdFromServer, 15, gameAndVideoBean), "WorldGamePool#convertGameInfo");
                }
            }
        }

        gameAndVideoBean.setType(1);
        gameAndVideoBean.setAndroidMinGEVerID(fieldDataBean.getAndroidMinGEVerID());

        PageEngineDataManager.applyImageUrls(fieldDataBean, gameAndVideoBean);

        WorldFieldDataBean.PackageFunEntity packageFunEntity = fieldDataBean.getPackageFun();
        if (packageFunEntity != null && !TextUtils.isEmpty(packageFunEntity.getFunData())) {
            try {
                gameAndVideoBean.setNeedBanner(new JSONObject(packageFunEntity.getFunData()).optString("banner"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The pay state comes from the price info when present; otherwise it comes from the flat
        // price with type 0 and end time 0. googlePayType copies the state, except that state 2
        // becomes 3.
        double oldPrice = 0.0;
        int state;
        if (fieldDataBean.getPriceInfo() != null) {
            oldPrice = fieldDataBean.getPriceInfo().getPrice();
            state = WorldConvertUtil.resolveState(fieldDataBean.getPriceInfo().getPriceType(), fieldDataBean.getPriceInfo().getEndTime(), oldPrice);
            gameAndVideoBean.andPayType = state;
            gameAndVideoBean.setStartTime(fieldDataBean.getPriceInfo().getBeginTime());
            gameAndVideoBean.setEndTime(fieldDataBean.getPriceInfo().getEndTime());
        } else {
            state = WorldConvertUtil.resolveState(0, 0L, fieldDataBean.getPrice());
            gameAndVideoBean.andPayType = state;
        }
        gameAndVideoBean.googlePayType = gameAndVideoBean.andPayType;
        if (gameAndVideoBean.andPayType == 2) {
            gameAndVideoBean.googlePayType = 3;
        }

        // 标签，0:无标签 1:新 2:热 4:荐
        int tag = 0;
        if (!TextUtils.isEmpty(fieldDataBean.getMarkTag())) {
            // Only the first comma-separated mark is checked, and 热 wins over 新 and 荐: "新热,荐" has
            // first mark "新热" and gives tag 2.
            String[] tags = fieldDataBean.getMarkTag().split(",");
            if (tags[0].contains("热")) {
                tag = 2;
            } else if (tags[0].contains("新")) {
                tag = 1;
            } else if (tags[0].contains("荐")) {
                tag = 4;
            }
        }
        gameAndVideoBean.setTag(tag);

        // The audio name and the download URL both take the language file URL; the bean gets a
        // one-element audio list.
        AudioBean audioBean = new AudioBean();
        audioBean.setAudioName(fieldDataBean.getLangFileUrl());
        audioBean.setDownloadUrl(fieldDataBean.getLangFileUrl());
        audioBean.setMd5Hash(fieldDataBean.getLangFileMD5());
        audioBean.setFileSize(parseSize(fieldDataBean.getLangFileSize()));
        gameAndVideoBean.setAudio(Collections.singletonList(audioBean));

        // The initial 3 is always overwritten: setType 1 gives 3, 2 gives 2, and any other parsed
        // value gives 1.
        gameAndVideoBean.viewType = 3;
        int setType = IntegerUtil.parseInt(fieldDataBean.getSetType());
        if (setType == 1) {
            gameAndVideoBean.viewType = 3;
        } else if (setType == 2) {
            gameAndVideoBean.viewType = 2;
        } else {
            gameAndVideoBean.viewType = 1;
        }

        // Removal from memory is immediate, while the stored entry is removed later on the single
        // background thread.
        if (gameAndVideoBean.getType() != 1 || gameAndVideoBean.getAndroidMinGEVerID() > 1000000) {
            L.log(TAG, "当前版本不支持该子包：" + gameAndVideoBean.ident);
            String ident = gameAndVideoBean.ident;
            if (!TextUtils.isEmpty(ident)) {
                gameCache.remove(ident);
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        SpUtil.getInstance(getSpKey(WorldGamePool.this)).remove(ident);
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }
                });
            }
            gameAndVideoBean = null;
        }
        return gameAndVideoBean;
    }
}
