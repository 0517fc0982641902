/*
 * Keeps a per-language cache of game package descriptions, held in memory and mirrored as JSON in
 * a named key-value store, and fills gaps by requesting missing idents from the server.
 * getGameInfoList splits the requested idents into cached copies, returned at once, and a
 * comma-joined request string for the rest. Concurrent requests for the same string share one
 * network call through requestingKeysMap, and every waiting callback is notified once the reply
 * has been converted and saved. Writes go to memory synchronously and to the store on a background
 * task, and the saved-data callback is posted only after that write.
 */
package com.jalnoren.gamecore.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.bean.PackageListBean;
import com.jalnoren.bean.WorldFieldDataBean;
import com.jalnoren.gamecore.bean.AudioBean;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.constants.WorldSPConstants;
import com.jalnoren.gamecore.interfaces.IWorldGameListResult;
import com.jalnoren.managers.PageEngineDataManager;
import com.jalnoren.net.WorldMainApiPresenter;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.WorldConvertUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class WorldGamePool {
    private static final String   TAG                = "===WorldDataManager====WorldGamePool===";
    /**
     * Maps an exact comma-joined request string to the callbacks waiting for it; a key is present
     * only while that request is in flight. The same idents in a different order form a different
     * key.
     */
    private              Map<String, CopyOnWriteArrayList<IWorldGameListResult>> requestingKeysMap = null;
    /**
     * Cached beans keyed by ident; lookups hand out clones so callers cannot change the cached
     * objects.
     */
    private              Map<String, GameAndVideoBean> gameAndVideoBeanMap    = null;
    private WorldMainApiPresenter worldMainApiPresenter                                                              = null;
    /**
     * Shared instance; getInstance creates it lazily under a class lock.
     */
    private static volatile WorldGamePool                          instance                                                                = null;

    /**
     * The lock is taken on every call, not only the first, so creation happens at most once even
     * when callers race.
     */
    protected static WorldGamePool getInstance() {
        synchronized (WorldGamePool.class) {
            if (instance == null) {
                instance = new WorldGamePool();
            }
        }
        return instance;
    }

    /**
     * Each construction starts a background reload of the store, so right after creation the map
     * can still be empty and lookups may miss until that task has run.
     */
    public WorldGamePool() {
        worldMainApiPresenter = WorldMainApiPresenter.getInstance();
        gameAndVideoBeanMap = new ConcurrentHashMap<>();
        requestingKeysMap = new ConcurrentHashMap<>();
        loadLocalGameAndVideoBeanMap();
    }

    /**
     * Only type-1 beans with an ident are accepted; the actual removal is delegated to the ident
     * overload.
     */
    public boolean removeGameInfo(GameAndVideoBean gameAndVideoBean){
        if(gameAndVideoBean == null || gameAndVideoBean.getType() != 1 || TextUtils.isEmpty(gameAndVideoBean.getIdent())){
            LogUtil.error(TAG,"更新本地数据失败，数据异常");
            return false;
        }
        return removeGameInfo(gameAndVideoBean.getIdent());
    }

    /**
     * 更新单个缓存信息
     * @param gameAndVideoBean
     */
    @Deprecated
    public boolean updateGameInfo(GameAndVideoBean gameAndVideoBean){
        // Wraps the single bean in a list and saves it through the same path as the list update.
        if(gameAndVideoBean == null || gameAndVideoBean.getType() != 1 || TextUtils.isEmpty(gameAndVideoBean.getIdent())){
            LogUtil.error(TAG,"更新本地数据失败，数据异常");
            return false;
        }
        List<GameAndVideoBean> gameAndVideoBeanList = new ArrayList<>();
        gameAndVideoBeanList.add(gameAndVideoBean);
        return saveGameAndVideoBean(gameAndVideoBeanList,null);
    }

    /**
     * Returns the input list's size on success, counting even entries skipped for lacking an
     * ident; for example, a list of three where one has no ident still returns 3.
     */
    public int updateGameInfoList(List<GameAndVideoBean> gameAndVideoBeanList){
        if(gameAndVideoBeanList == null || gameAndVideoBeanList.isEmpty()){
            LogUtil.error(TAG,"更新本地数据失败，无更新数据");
            return 0;
        }
        if(saveGameAndVideoBean(gameAndVideoBeanList,null)) {
            return gameAndVideoBeanList.size();
        }else{
            return 0;
        }
    }

    /**
     * Removes the ident from memory and from the per-language store synchronously on the calling
     * thread.
     */
    public boolean removeGameInfo(String ident){
        if(TextUtils.isEmpty(ident)){
            LogUtil.error(TAG,"更新本地数据失败，数据异常");
            return false;
        }
        gameAndVideoBeanMap.remove(ident);
        AvatarStore.getNamed(generateSPName()).remove(ident);
        return true;
    }

    /**
     * 刷新缓存数据接口
     * @param gameAndVideoBeanList
     */
    public boolean updateGameInfo(List<GameAndVideoBean> gameAndVideoBeanList) {
        // An empty list returns false without touching the cache or running any save.
        if(gameAndVideoBeanList == null || gameAndVideoBeanList.isEmpty()){
            LogUtil.error(TAG,"更新本地数据失败，无需要更新的列表");
            return false;
        }
        return saveGameAndVideoBean(gameAndVideoBeanList,null);
    }

    /**
     * The store name is prefixed with the current language, so each language keeps its own cache
     * and a language change reads a different store.
     */
    private String generateSPName(){
        return  UIUtil.getLanguage() + WorldSPConstants.WORLD_PACKAGE_INFO;
    }

    /**
     * Returns null rather than an empty array when nothing is cached.
     */
    public String[] getAllKeys(){
        Set<String> keys = gameAndVideoBeanMap.keySet();
        if (keys != null && keys.size() > 0) {
            return keys.toArray(new String[0]);
        }else{
            return null;
        }
    }

    /**
     * 获取本地缓存内容
     */
    private void loadLocalGameAndVideoBeanMap() {
        // Runs on the single background executor so the store reads stay off the calling thread.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                //优先从本地取缓存配置
                String[] allKeys = AvatarStore.getNamed(generateSPName()).allKeys();
                if (allKeys != null && allKeys.length > 0) {
                    for (String key : allKeys) {
                        if(!TextUtils.isEmpty(key)) {
                            String jsonStr = AvatarStore.getNamed(generateSPName()).getString(key, "");
                            if(!TextUtils.isEmpty(jsonStr)){
                                GameAndVideoBean gameAndVideoBean = GsonUtils.fromJson(jsonStr, GameAndVideoBean.class);
                                // Entries that fail to parse or lack an ident are skipped; the
                                // store key, not the bean's ident, is used as the map key.
                                if(gameAndVideoBean != null && !TextUtils.isEmpty(gameAndVideoBean.getIdent())) {
                                    gameAndVideoBeanMap.put(key, gameAndVideoBean);
                                }
                            }
                        }
                    }
                }
                return null;
            }
            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * 准备阶段，先判断本地是否已经有对应的数据<br>
     * 有的话直接执行回调<br>
     * 没有的话，需要请求接口数据<br>
     *
     * @param packages
     */
    public List<GameAndVideoBean> getGameInfoList(boolean needRequest, boolean mustRequestNet,List<String> packages,IWorldGameListResult worldGameListResult){
        // A null or empty list answers the callback with null and returns null.
        if(packages == null || packages.size() <= 0){
            if(worldGameListResult != null){
                worldGameListResult.gameInfoList(null);
            }
            return null;
        }
        //去重
        List<String> requestNeedPackages = new ArrayList<>();
        // Drops duplicate idents while keeping first-seen order, so the request string and result
        // list never repeat an ident.
        for(String ident : packages){
            if(!requestNeedPackages.contains(ident)){
                requestNeedPackages.add(ident);
            }
        }
        StringBuilder requestPackages = new StringBuilder();
        final List<GameAndVideoBean> resultData = new ArrayList<>();
        // Each ident goes either into resultData as a cached clone or into the request string;
        // with mustRequestNet a cached ident goes into both.
        for(String ident : requestNeedPackages){
            GameAndVideoBean gameAndVideoBean = getGameAndVideoBean(ident);
            if(gameAndVideoBean == null){
                if(requestPackages.length() > 0){
                    requestPackages.append(",");
                }
                requestPackages.append(ident);
            }else{
                //强制请求时，缓存中已有的数据也需要请求
                if(mustRequestNet){
                    // The comma is added only when something precedes it, so the string never
                    // starts with one.
                    if(requestPackages.length() > 0){
                        requestPackages.append(",");
                    }
                    requestPackages.append(ident);
                }
                resultData.add(gameAndVideoBean);
            }
        }
        //需要发起网络请求
        if(needRequest && requestPackages.length() > 0){
            // Captured for the callback so the wrapper can decide whether to merge cached data.
            final boolean finalMustRequestNet = mustRequestNet;
            //需要请求，又要加载
            requestGameInfoList(requestPackages.toString(), new IWorldGameListResult() {
                @Override
                public boolean gameInfoList(List<GameAndVideoBean> gameAndVideoBeans) {
                    // Example: packages [a, b, a] with only a cached and mustRequestNet false
                    // request "b", return [a] now, and later deliver [b's reply, a]. With
                    // mustRequestNet true the request is "a,b" and the callback gets only the
                    // network reply.
                    if(worldGameListResult != null){
                        if(gameAndVideoBeans == null){
                            gameAndVideoBeans = new ArrayList<>();
                        }else{
                            // The reply list is copied before cached entries are appended, so the
                            // list other waiters receive is not changed.
                            gameAndVideoBeans = new ArrayList<>(gameAndVideoBeans);
                        }
                        if(!finalMustRequestNet){
                            gameAndVideoBeans.addAll(resultData);
                        }
                        worldGameListResult.gameInfoList(gameAndVideoBeans);
                    }
                    return true;
                }
            });
            //返回驻留内存的数据
            return resultData;
        }else{
            if(worldGameListResult != null){
                // When no request is made the callback runs synchronously; if it returns true the
                // cached entries are saved again.
                if(worldGameListResult.gameInfoList(resultData)){
                    updateGameInfoList(resultData);
                }
            }
            return resultData;
        }
    }

    /**
     * 通过Ident,获取对应的数据<br>
     *
     * @param ident
     * @return 可以为空
     */
    private GameAndVideoBean getGameAndVideoBean(String ident) {
        // Empty idents never match a cache entry.
        if (TextUtils.isEmpty(ident)) {
            return null;
        }
        GameAndVideoBean gameAndVideoBean = gameAndVideoBeanMap.get(ident);
        if (gameAndVideoBean == null) {
            return null;
        } else {
            // Returns a clone so callers can change it freely; if cloning throws, the cached
            // object itself is returned.
            try {
                gameAndVideoBean = (GameAndVideoBean) gameAndVideoBean.clone();
            }catch (Exception e){
                e.printStackTrace();
            }
            return gameAndVideoBean;
        }
    }

    /**
     * 请求子包列表
     *
     * @param packages
     */
    private void requestGameInfoList(final String packages,final IWorldGameListResult worldGameListResult) {
        // An empty string means nothing to fetch, and no callback is invoked.
        if(TextUtils.isEmpty(packages)){
            return;
        }
        // If the same string is already in flight the callback is queued on it and no second
        // request is sent.
        if(checkRequesting(packages,worldGameListResult)){
            return;
        }
        worldMainApiPresenter.getPackageByIdent(packages, new BaseObserver<PackageListBean>() {
            @Override
            public void onData(BaseResponse<PackageListBean> response) {
                // Any missing, failed or data-less response notifies all waiters with null and
                // clears the in-flight key.
                if (response != null && response.isSuccess() && response.data != null) {
                    PackageListBean packageListBean = response.getData();
                    if (packageListBean == null) {
                        LogUtil.error(TAG, "服务端返回数据为空， keys为：" + packages);
                        responsePackageByIdentResult(packages,null,true);
                        return;
                    }
                    List<WorldFieldDataBean> worldFieldDataBeanList = packageListBean.getPackageList();
                    if (worldFieldDataBeanList == null || worldFieldDataBeanList.size() <= 0) {
                        LogUtil.error(TAG, "服务端返回子包列表为空， keys为：" + packages);
                        responsePackageByIdentResult(packages,null,true);
                        return;
                    }
                    // Both lists receive the same converted beans: one is saved, the other is
                    // delivered to waiters.
                    final List<GameAndVideoBean> gameAndVideoBeanList = new ArrayList<>();
                    List<GameAndVideoBean> needSaveDataBeanList = new ArrayList<>();
                    for (WorldFieldDataBean worldFieldDataBean : worldFieldDataBeanList) {
                        if (worldFieldDataBean == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(worldFieldDataBean.getPackageID()) || TextUtils.isEmpty(worldFieldDataBean.getPackageIdent())) {
                            LogUtil.error(TAG, "服务端返回子包数据异常， key为空");
                            continue;
                        }
                        GameAndVideoBean gameAndVideoBean = convertGameInfo(worldFieldDataBean);
                        // convertGameInfo returns null for unsupported packages, which are skipped
                        // here.
                        if (gameAndVideoBean == null || gameAndVideoBean.getType() != 1 || TextUtils.isEmpty(gameAndVideoBean.getIdent())) {
                            LogUtil.error(TAG, "数据转换异常， key为:" + worldFieldDataBean.getPackageIdent());
                            continue;
                        }
                        needSaveDataBeanList.add(gameAndVideoBean);
                        gameAndVideoBeanList.add(gameAndVideoBean);
                    }
                    // Waiters are notified only after the save task has written the store, so a
                    // callback can rely on the cache being filled.
                    Runnable finishRunnable = new Runnable() {
                        @Override
                        public void run() {
                            responsePackageByIdentResult(packages,gameAndVideoBeanList,true);
                        }
                    };
                    // With nothing valid to save, waiters are notified at once with an empty list
                    // rather than null.
                    if(!needSaveDataBeanList.isEmpty()) {
                        saveGameAndVideoBean(needSaveDataBeanList,finishRunnable);
                    }else{
                        finishRunnable.run();
                    }
                }else {
                    LogUtil.error(TAG, "当前服务端无正确返回");
                    responsePackageByIdentResult(packages,null,true);
                }
            }

            @Override
            public void onError(ErrorEntity e) {
                LogUtil.error(TAG, e);
                // Every outcome passes true, which is what frees the in-flight key.
                responsePackageByIdentResult(packages,null,true);
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * 请求接口后，返回结果
     * @param requestPackages
     * @param gameAndVideoBeanList
     * @param error 是否异常，异常需要删除原有的标记信息
     */
    private void responsePackageByIdentResult(String requestPackages,List<GameAndVideoBean> gameAndVideoBeanList,boolean error){
        ///直接相应抛给上层
        if(TextUtils.isEmpty(requestPackages) || !requestingKeysMap.containsKey(requestPackages)){
            return;
        }
        // The list is read before the key is removed so its callbacks can still be notified
        // afterwards.
        final List<IWorldGameListResult> gameListResultList = requestingKeysMap.get(requestPackages);
        // A key registered with no callbacks is still cleared so later requests for the same
        // string are sent again.
        if(gameListResultList == null || gameListResultList.size() <= 0){
            if(error) {
                requestingKeysMap.remove(requestPackages);
            }
            return;
        }
        if(error) {
            requestingKeysMap.remove(requestPackages);
        }
        //抛出数据
        for(IWorldGameListResult worldGameListResult : gameListResultList){
            // Every waiter gets the same list instance, or null on failure; return values are
            // ignored here.
            if(worldGameListResult == null){
                continue;
            }
            worldGameListResult.gameInfoList(gameAndVideoBeanList);
        }
    }

    /**
     * 转换子包信息
     * @param worldFieldDataBean
     * @return
     */
    private GameAndVideoBean convertGameInfo(WorldFieldDataBean worldFieldDataBean){
        // Builds a type-1 bean from the server fields, then records the package id, banner, price,
        // tag, audio and view type, and rejects packages needing a newer engine.
        if (worldFieldDataBean == null) {
            LogUtil.error(TAG, "子包数据异常");
            return null;
        }
        GameAndVideoBean gameAndVideoBean = new GameAndVideoBean();
        gameAndVideoBean.setId(worldFieldDataBean.getPackageID());
        gameAndVideoBean.setName(worldFieldDataBean.getTitle());
        gameAndVideoBean.setIdent(worldFieldDataBean.getPackageIdent());
        gameAndVideoBean.setUrl(worldFieldDataBean.getFileUrl());
        gameAndVideoBean.setMd5Hash(worldFieldDataBean.getFileMD5());
        gameAndVideoBean.setFileSize(coverToFileSize(worldFieldDataBean.getFileSize()));
        gameAndVideoBean.setScene(worldFieldDataBean.getPackageScence());
        //判断当前的packageId是否有更新
        String packageId = worldFieldDataBean.getPackageID();
        // Only numeric package ids are compared; the stored id lives in a store that is not split
        // by language.
        if(StringUtil.isNumeric(packageId) && !TextUtils.isEmpty(gameAndVideoBean.getIdent())){
            int localPackageId = AvatarStore.getNamed(WorldSPConstants.WORLD_PACKAGE_ID).getInt(gameAndVideoBean.getIdent(),0);
            int newPackageId = IntegerUtil.str2Int(packageId);
            // A changed id is written through a background store task, so the new value may not be
            // readable right after this returns.
            if(localPackageId != newPackageId){
                KidsThreadUtil.executeMmkvSet(() -> {
                    AvatarStore.getNamed(WorldSPConstants.WORLD_PACKAGE_ID).putInt(gameAndVideoBean.getIdent(),newPackageId);
                },"WorldGamePool#convertGameInfo");
            }
        }
        gameAndVideoBean.setType(1);
        gameAndVideoBean.setAndroidMinGEVerID(worldFieldDataBean.getAndroidMinGEVerID());
        PageEngineDataManager.getInstance().imgShowRule(worldFieldDataBean, gameAndVideoBean, false);
        //处理子包的banner配置
        WorldFieldDataBean.PackageFunEntity packageFunEntity = worldFieldDataBean.getPackageFun();
        // Banner data is read from a JSON string under the banner key; malformed JSON leaves the
        // banner unset.
        if (packageFunEntity != null && !TextUtils.isEmpty(packageFunEntity.getFunData())) {
            try {
                JSONObject jsonObject = new JSONObject(packageFunEntity.getFunData());
                String banner = jsonObject.optString("banner");
                gameAndVideoBean.setNeedBanner(banner);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //处理价格信息
        if (worldFieldDataBean.getPriceInfo() != null) {
            // With price info the pay type uses its price, price type and end time; otherwise only
            // the plain price is used, with type 0 and end time 0.
            gameAndVideoBean.andPayType = WorldConvertUtil.getPriceType(worldFieldDataBean.getPriceInfo().getPrice(), worldFieldDataBean.getPriceInfo().getPriceType(), worldFieldDataBean.getPriceInfo().getEndTime());
            gameAndVideoBean.setStartTime(worldFieldDataBean.getPriceInfo().getBeginTime());
            gameAndVideoBean.setEndTime(worldFieldDataBean.getPriceInfo().getEndTime());
        } else {
            gameAndVideoBean.andPayType = WorldConvertUtil.getPriceType(worldFieldDataBean.getPrice(), 0, 0L);
        }
        // The second pay type copies the first, except that 2 becomes 3.
        gameAndVideoBean.googlePayType = gameAndVideoBean.andPayType;
        if (gameAndVideoBean.googlePayType == 2) {
            gameAndVideoBean.googlePayType = 3;
        }
        // Outside the international app, a non-VIP user seeing price type 1 gets tag 3; otherwise
        // only the first comma-separated mark tag is checked, 热 giving 2, 新 1, 荐 4, and anything
        // else 0.
        int tagType = 0;
        if (!ProjectUtil.isInternationalApp() && !AccountPao.isVip()
                && worldFieldDataBean.getPriceInfo() != null && worldFieldDataBean.getPriceInfo().getPriceType() == 1) {
            tagType = 3;
        } else {
            if (!TextUtils.isEmpty(worldFieldDataBean.getMarkTag())) {
                String[] tagArray = worldFieldDataBean.getMarkTag().split(",");
                if (tagArray[0].contains("热")) {
                    tagType = 2;
                } else if (tagArray[0].contains("新")) {
                    tagType = 1;
                } else if (tagArray[0].contains("荐")) {
                    tagType = 4;
                } else {
                    tagType = 0;
                }
            }
        }
        gameAndVideoBean.setTag(tagType);

        // One audio entry is always attached, using the language file URL as both name and
        // download URL, even when those fields are empty.
        AudioBean audioBean = new AudioBean();
        audioBean.setAudioName(worldFieldDataBean.getLangFileUrl());
        audioBean.setDownloadUrl(worldFieldDataBean.getLangFileUrl());
        audioBean.setMd5Hash(worldFieldDataBean.getLangFileMD5());
        audioBean.setFileSize(coverToFileSize(worldFieldDataBean.getLangFileSize()));
        gameAndVideoBean.setAudio(Collections.singletonList(audioBean));
        // Set type 1 maps to view type 3, 2 stays 2, and any other value, including unparseable
        // text, maps to 1.
        int sceneType = IntegerUtil.str2Int(worldFieldDataBean.getSetType());
        if (sceneType == 1) {
            sceneType = 3;
        } else if (sceneType == 2) {
            sceneType = 2;
        } else {
            sceneType = 1;
        }
        gameAndVideoBean.viewType = sceneType;
        // A minimum engine version above 1000000 drops the package from memory and store and
        // returns null, so the caller skips it.
        if(gameAndVideoBean.getType() != 1 || gameAndVideoBean.getAndroidMinGEVerID() > 1000000){
            LogUtil.error(TAG,"当前版本不支持该子包："+gameAndVideoBean.ident);
            //删除当前缓存的内容
            removeGameAndVideoBean(gameAndVideoBean.ident);
            return null;
        }
        return gameAndVideoBean;
    }

    /**
     * 删除对应数据
     */
    private void removeGameAndVideoBean(final String ident){
        // Unlike removeGameInfo, only the in-memory removal is immediate; the store entry is
        // deleted later on the background task.
        if(TextUtils.isEmpty(ident)){
            return;
        }
        gameAndVideoBeanMap.remove(ident);
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                //从文件中删除
                AvatarStore.getNamed(generateSPName()).remove(ident);
                return null;
            }
            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * 验证接口是否正在请求
     * @param packages
     * @param worldGameListResult
     * @return true:正在请求中  false：无请求
     */
    private boolean checkRequesting(String packages, IWorldGameListResult worldGameListResult){
        // An empty string reports true, so the caller treats it as already requested and sends
        // nothing.
        if(TextUtils.isEmpty(packages)){
            return true;
        }
        // Another caller has this exact string in flight; the callback is added at most once and
        // true tells the caller to wait.
        if(requestingKeysMap.containsKey(packages)){
            //正在请求中
            //加入回调
            if(worldGameListResult == null){
                return true;
            }
            // A key with no list gets a new list holding this callback.
            CopyOnWriteArrayList<IWorldGameListResult> gameListResultList = requestingKeysMap.get(packages);
            if(gameListResultList == null){
                gameListResultList = new CopyOnWriteArrayList<>();
                gameListResultList.add(worldGameListResult);
                requestingKeysMap.put(packages,gameListResultList);
            }else{
                if(!gameListResultList.contains(worldGameListResult)) {
                    gameListResultList.add(worldGameListResult);
                    requestingKeysMap.put(packages,gameListResultList);
                }
            }
            return true;
        }else {
            // First request for this string: it is registered with its callback, and false tells
            // the caller to send the network request.
            if(worldGameListResult == null){
                requestingKeysMap.put(packages,null);
            }else{
                CopyOnWriteArrayList<IWorldGameListResult> gameListResultList = new CopyOnWriteArrayList<>();
                gameListResultList.add(worldGameListResult);
                requestingKeysMap.put(packages,gameListResultList);
            }
            return false;
        }
    }

    /**
     * 更新本地列表信息
     * @param finishRunnable 更新完成的后的单线程异步方法
     * @param gameAndVideoBeanList
     * @return 是否执行方法内容
     */
    private boolean saveGameAndVideoBean(List<GameAndVideoBean> gameAndVideoBeanList,@Nullable Runnable finishRunnable){
        // Even with nothing to save the finish runnable still runs, inline, so waiters are always
        // released.
        if(gameAndVideoBeanList == null || gameAndVideoBeanList.isEmpty()){
            if(finishRunnable != null){
                finishRunnable.run();
            }
            return false;
        }
        // Memory is updated synchronously with clones, so later changes to the caller's beans do
        // not reach the cache; if cloning fails the original is stored.
        for(GameAndVideoBean gameAndVideoBean : gameAndVideoBeanList){
            if(gameAndVideoBean == null || TextUtils.isEmpty(gameAndVideoBean.getIdent())){
                continue;
            }
            //存入离内存中
            GameAndVideoBean cachedBean = gameAndVideoBean;
            try {
                cachedBean = (GameAndVideoBean) gameAndVideoBean.clone();
            }catch (Exception e){
                e.printStackTrace();
            }
            gameAndVideoBeanMap.put(gameAndVideoBean.getIdent(),cachedBean);
        }
        //存入本地文件
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // A second clone is serialized so the JSON reflects the bean as it stood at write
                // time.
                if(gameAndVideoBeanList != null && !gameAndVideoBeanList.isEmpty()){
                    for(GameAndVideoBean gameAndVideoBean : gameAndVideoBeanList){
                        if(gameAndVideoBean == null || TextUtils.isEmpty(gameAndVideoBean.getIdent())){
                            continue;
                        }
                        GameAndVideoBean copyGameAndBean = null;
                        try {
                            copyGameAndBean = (GameAndVideoBean) gameAndVideoBean.clone();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(copyGameAndBean != null){
                            gameAndVideoBean = copyGameAndBean;
                        }
                        //存储到文件中
                        AvatarStore.getNamed(generateSPName()).putString(gameAndVideoBean.getIdent(),GsonUtils.toJson(gameAndVideoBean));
                    }
                }
                // The runnable is posted only after every entry has been written.
                if(finishRunnable != null){
                    UIUtil.postTaskSafely(finishRunnable);
                }
                return null;
            }
            @Override
            public void onSuccess(Object result) {
            }
        });
        // True means the in-memory update ran, even if every entry was skipped for lacking an
        // ident.
        return true;
    }


    /**
     * 传入的资源大小转换，转换成字节
     *
     * @param cover
     * @return
     */
    private int coverToFileSize(String cover)
    {
        // Converts a size string such as "1.5MB" or "300k" to bytes; an empty value gives 0.
        if (TextUtils.isEmpty(cover)) {
            return 0;
        }
        double result = 0.00d;
        String coverLower = cover.toLowerCase();
        try {
            // Two-letter units are checked before the single letters they contain: checking "m"
            // first would turn "5mb" into "5b", which fails to parse. Example: "1.5MB" becomes
            // "1.5" and then 1.5 × 1024 × 1024 = 1572864.
            if (coverLower.contains("mb")) {
                String text = coverLower.replace("mb", "");
                if (text.indexOf(".") > -1) {
                    result = Double.parseDouble(text) * 1024.0 * 1024.0;
                } else {
                    result = IntegerUtil.str2Int(text) * 1024.0 * 1024.0;
                }
            }
            else if (coverLower.contains("m")) {
                String text = coverLower.replace("m", "");
                if (text.indexOf(".") > -1) {
                    result = Double.parseDouble(text) * 1024.0 * 1024.0;
                } else {
                    result = IntegerUtil.str2Int(text) * 1024.0 * 1024.0;
                }
            }
            else if (coverLower.contains("kb")) {
                String text = coverLower.replace("kb", "");
                if (text.indexOf(".") > -1) {
                    result = Double.parseDouble(text) * 1024.0;
                } else {
                    result = IntegerUtil.str2Int(text) * 1024.0;
                }
            }
            else if (coverLower.contains("k")) {
                // Example: "300k" becomes "300" and then 300 × 1024 = 307200.
                String text = coverLower.replace("k", "");
                if (text.indexOf(".") > -1) {
                    result = Double.parseDouble(text) * 1024.0;
                } else {
                    result = IntegerUtil.str2Int(text) * 1024.0;
                }
            }
            else if (coverLower.contains("b")) {
                String text = coverLower.replace("b", "");
                if (text.indexOf(".") > -1) {
                    result = Double.parseDouble(text);
                } else {
                    result = IntegerUtil.str2Int(text);
                }
            }
            else {
                // With no unit the value is already in bytes; a decimal point picks double
                // parsing, otherwise integer parsing.
                if (coverLower.indexOf(".") > -1) {
                    result = Double.parseDouble(coverLower);
                } else {
                    result = IntegerUtil.str2Int(coverLower);
                }
            }
            LogUtil.error(TAG, "test_cover_data result : " + result);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Text that Double.parseDouble rejects yields 0 instead of throwing.
            return 0;
        }
        // Fractional bytes are truncated by the int cast.
        return (int) result;
    }
}
