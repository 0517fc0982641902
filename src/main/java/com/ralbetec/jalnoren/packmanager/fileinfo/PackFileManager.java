/*
 * Keeps per-pack file metadata (pack MD5, download URLs, sizes, type and per-language resource
 * data) as PackFileItem objects. The items are stored as JSON in the PackMd5Sp store, keyed by
 * pack name, with an in-memory map of soft references in front of that store. Reads go through
 * getPackFileItem, which uses the memory entry while it is still reachable and otherwise reloads
 * and re-caches it from storage. Writes go through the update overloads, which build or amend an
 * item and call saveData; saving drops the memory entry, so the next read parses the stored JSON.
 * refreshPackFileInfo fetches fresh metadata from the server and passes it to update, which also
 * marks local packs as needing update and may delete outdated ones.
 */
package com.ralbetec.jalnoren.packmanager.fileinfo;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;
import com.ralbetec.jalnoren.packmanager.CustomConfig;
import com.ralbetec.jalnoren.packmanager.PackDomainProvider;
import com.ralbetec.jalnoren.packmanager.data.LocalPackInfo;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadManage;
import com.ralbetec.jalnoren.packmanager.net.PackApiManager;
import com.ralbetec.jalnoren.packmanager.net.data.PackFileInfoRequestParam;
import com.ralbetec.jalnoren.packmanager.net.data.PackFileNetData;
import com.ralbetec.jalnoren.packmanager.net.data.PackFileNetInfoItem;
import com.ralbetec.jalnoren.packmanager.net.data.PackServerResult;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MD5 管理器
 */
public class PackFileManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns this one
     * object.
     */
    private static PackFileManager INSTANCE = new PackFileManager();
    /**
     * 内存缓存
     */
    private Map<String, SoftReference<PackFileItem>> packFileMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Persistent store of PackFileItem JSON keyed by pack name; the soft-reference map only caches
     * items parsed from here.
     */
    private PackMd5Sp spUtl = new PackMd5Sp();

    public static PackFileManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the stored JSON for packName and parses it, putting a parsed item into the memory
     * cache. Returns null for an empty name or when nothing is stored. If parsing throws, the
     * stored entry is removed, so later reads return null instead of failing again on the same
     * data.
     */
    private PackFileItem importDataFromSp(String packName) {
        if (TextUtils.isEmpty(packName)) {
            return null;
        }

        String data = spUtl.getString(packName, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        PackFileItem packFileItem = null;
        try {
            packFileItem = JsonUtil.fromJson(data, PackFileItem.class);
            if (packFileItem != null) {
                packFileMap.put(packName, new SoftReference<>(packFileItem));
            }
        } catch (Exception e) {
            e.printStackTrace();
            spUtl.remove(packName);
        }

        return packFileItem;
    }

    /**
     * Writes the item as JSON under its packName, then removes the memory entry rather than
     * replacing it, so the next getPackFileItem re-parses the saved JSON. If serialization throws,
     * nothing is written and the old memory entry stays.
     */
    private void saveData(PackFileItem packFileItem) {
        if (packFileItem == null) {
            return;
        }

        try {
            spUtl.putString(packFileItem.packName, JsonUtil.toJson(packFileItem));
            packFileMap.remove(packFileItem.packName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前设置语言地址
     *
     * @param packKey 资源包的唯一key
     */
    public List<String> getLangDownloadUrlList(String packKey) {
        // Returns null when there is no item or it has no pack MD5 info; otherwise the list comes
        // from the item itself.
        PackFileItem packFileItem = getPackFileItem(packKey);
        if (packFileItem != null && packFileItem.getPackMD5Info() != null) {
            return packFileItem.getLangDownloadUrlList();
        }
        return null;
    }

    /**
     * 获取当前语言资源的MD5
     */
    public String getLangMd5(String packKey) {
        PackFileItem packFileItem = getPackFileItem(packKey);
        if (packFileItem != null) {
            // Uses the device language from LanguageUtil; the overload that takes lang lets
            // callers ask about another language.
            return packFileItem.getLangMd5(LanguageUtil.getLanguage());
        } else {
            return null;
        }
    }

    /**
     * 获取资源包地址
     */
    public List<String> getPackDownloadUrlList(String packKey) {
        PackFileItem packFileItem = getPackFileItem(packKey);
        if (packFileItem != null && packFileItem.getPackMD5Info() != null) {
            return packFileItem.getPackDownloadUrlList();
        }
        return null;
    }

    /**
     * Resolves an item in two steps: the soft-reference cache first, then storage. A reference the
     * garbage collector has cleared is treated the same as a missing entry. Callers therefore get
     * null only when storage also has nothing readable for the key.
     */
    public PackFileItem getPackFileItem(String packKey) {
        SoftReference<PackFileItem> packFileItemSoftReference = packFileMap.get(packKey);
        PackFileItem item = null;
        if (packFileItemSoftReference != null) {
            item = packFileItemSoftReference.get();
        }

        if (item == null) {
            item = importDataFromSp(packKey);
        }

        return item;
    }

    /**
     * 获取资源包MD5
     */
    public String getPackMd5(String packKey) {
        PackFileItem packFileItem = getPackFileItem(packKey);
        if (packFileItem != null) {
            return packFileItem.getPackMd5();
        } else {
            return null;
        }
    }

    /**
     * 获取当前语言的需要的包大小
     */
    public long getPackNeedDownloadSize(String packKey) {
        PackFileItem packFileItem = getPackFileItem(packKey);
        if (packFileItem == null) {
            return 0L;
        }
        // Returns 0 when there is no metadata, so callers cannot tell an unknown pack from one
        // with nothing to download.
        return packFileItem.getNeedDownloadSize(LanguageUtil.getLanguage());
    }

    public long getPackTotalSize(String packKey) {
        PackFileItem packFileItem = getPackFileItem(packKey);
        if (packFileItem == null) {
            return 0L;
        }
        // Total is the pack file size plus the resource size for the current language; for
        // example, 50,000,000 and 5,000,000 give 55,000,000.
        return packFileItem.getPackFileSize() + packFileItem.getLangFileSize(LanguageUtil.getLanguage());
    }

    public int getPackType(String packKey) {
        PackFileItem packFileItem = getPackFileItem(packKey);
        if (packFileItem == null) {
            // With no stored metadata, the pack type falls back to 1.
            return 1;
        }
        return packFileItem.getPackType();
    }

    private List<String> hasRefreshPackList = new ArrayList<>();

    //从远端加载信息
    public void refreshPackFileInfo(List<String> pendingFreshList) {

        // Null or empty input sends no request.
        if (pendingFreshList == null || pendingFreshList.size() == 0) {
            return;
        }

        PackFileInfoRequestParam requestParam = new PackFileInfoRequestParam(pendingFreshList);
        requestParam.GECocos2DVerID = CustomConfig.getInstance().getCocos2dxVersion();
        // The Unity2D version is added only when CustomConfig reports support; otherwise that
        // field stays as the request object built it.
        if (CustomConfig.getInstance().supportU2D()) {
            requestParam.GEUnity2D = CustomConfig.getInstance().getUnity2DVersion();
        }

        // The request runs on the IO scheduler with no observeOn, so onNext and update run off the
        // caller's thread. The Disposable is not kept, so the request cannot be cancelled from
        // here.
        PackApiManager.get().getPackFileInfoList(PackDomainProvider.getInstance().getProvider().getPackageFileDataListUrl(), requestParam)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PackServerResult<PackFileNetInfoItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PackServerResult<PackFileNetInfoItem> result) {
                        // Only a successful result with a non-null file list is applied. Anything
                        // else, like an error reaching onError, leaves the stored metadata
                        // unchanged.
                        if (result != null && result.isSuccess() && result.data != null && result.data.packageFileResultList != null) {
                            update(result.data.packageFileResultList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Applies server metadata pack by pack and skips null entries. Each entry is first stored via
     * update(PackFileNetData). When the pack is also known locally, LocalPackInfo checks its state
     * against the new pack and language MD5s, and the result is saved. Packs chosen for removal
     * are collected and removed together after the loop.
     */
    public void update(List<PackFileNetData> packFileNetDataList) {
        if (packFileNetDataList == null || packFileNetDataList.size() == 0) {
            return;
        }
        List<String> needDeletePacks = new ArrayList<>();
        for (PackFileNetData packFileData : packFileNetDataList) {
            if (packFileData == null) {
                continue;
            }
            update(packFileData);

            LocalPackInfo localPackInfo = PackDataManager.getInstance().getLocalPackInfo(packFileData.getKey());
            if (localPackInfo == null) {
                continue;
            }
            localPackInfo.checkUpdate(packFileData.getPackMd5(), packFileData.getLangMd5());
            //更新数据
            PackDataManager.getInstance().saveLocalInfo(localPackInfo);

            // The up-to-date check uses the state that checkUpdate has just set; packs that are up
            // to date are only logged.
            if (localPackInfo.isUpToDate()) {
                LogUtil.e("PackManager", "updateLocalPackInfo:不需要更新：", localPackInfo);
            } else {
                LogUtil.json().log("PackManager", "updateLocalPackInfo", "子包需要更新：" + localPackInfo);
                //检测是否需要删除旧包
                boolean needDeleteOldPack = !TextUtils.equals(localPackInfo.getMd5(), packFileData.getPackMd5());
                // A changed pack MD5 means the pack itself is stale. For example, local MD5 "a"
                // against server "b" gives true. Equal MD5s mean only the language resources
                // differ, and nothing is deleted. A stale pack is deleted only when
                // CustomConfig.deleteWhenResourceNeedUpdate is set.
                if (needDeleteOldPack) {
                    if (CustomConfig.deleteWhenResourceNeedUpdate) {
                        LogUtil.d("PackManager", "updateLocalPackInfo", "子包需要更新,删除子包!!!：" + localPackInfo.getKey() + " MD5:" + localPackInfo.getMd5() + "/" + packFileData.getPackMd5());
                        needDeletePacks.add(localPackInfo.getKey());
                    } else {
                        LogUtil.d("PackManager", "updateLocalPackInfo", "子包需要更新：不删除子包");
                        LogUtil.d("PackManager", "updateLocalPackInfo", "子包需要更新,不删除子包：" + localPackInfo.getKey() + " MD5:" + localPackInfo.getMd5() + "/" + packFileData.getPackMd5());
                    }
                } else {
                    LogUtil.d("PackManager", "updateLocalPackInfo", "子包语言资源需要更新：" + localPackInfo.getKey());
                }
            }
        }

        // Download cache and game info are removed with one call each for all collected keys,
        // after every entry has been stored.
        if (needDeletePacks.size() > 0) {
            PackDownloadManage.getInstance().removeDownloadCache(needDeletePacks);
            PackDataManager.getInstance().removeGameInfo(needDeletePacks);
        }


    }

    public String getLangMd5(String packKey, String lang) {
        PackFileItem packFileItem = getPackFileItem(packKey);
        if (packFileItem != null) {
            return packFileItem.getLangMd5(lang);
        } else {
            return null;
        }
    }

    public long getPackNeedDownloadSize(String packKey, String lang) {
        PackFileItem packFileItem = getPackFileItem(packKey);
        if (packFileItem == null) {
            return 0L;
        }
        return packFileItem.getNeedDownloadSize(lang);
    }

    /**
     * Builds or amends the stored item from one server entry; itemData must not be null. A new
     * item replaces the old one when none exists, the pack type differs or the pack MD5 differs.
     * Otherwise updatePackInfo refreshes the existing item with the new URLs, size and version.
     * Language data is then set and the item is saved.
     */
    public void update(PackFileNetData itemData) {
        String packName = itemData.getPackName();
        PackFileItem item = getPackFileItem(packName);
        if (item == null || item.packType != itemData.getPackType() || !TextUtils.equals(item.getPackMd5(), itemData.getPackMd5())) {
            item = new PackFileItem(packName, itemData.getPackMd5(), itemData.getPackDownloadList(),
                    itemData.getPackFileSize(), itemData.getVersionCode());
            item.packType = itemData.getPackType();
            item.sourceType = itemData.getPackSourceType();
        } else {
            item.updatePackInfo(itemData.getPackMd5(), itemData.getPackDownloadList(),
                    itemData.getPackFileSize(), itemData.getVersionCode());
        }


        // setLangMD5 receives both the device language and the language the server reported for
        // this entry.
        item.setLangMD5(LanguageUtil.getLanguage(), itemData.getLanguage(), itemData.getLangMd5(), itemData.getLangDownloadList(), itemData.getLangFileSize());
        saveData(item);
    }


    /**
     * Records metadata taken from a download, with the same rebuild rule as the server overload. A
     * matching item is not given the new URLs, size or version, and the pack and language URLs are
     * wrapped with Arrays.asList.
     */
    public void update(PackDownloadFileInfo downFileInfo) {
        if (downFileInfo == null) {
            return;
        }

        String packName = downFileInfo.getPackName();
        PackFileItem item = getPackFileItem(packName);
        if (item == null || item.packType != downFileInfo.getPackType() || !TextUtils.equals(item.getPackMd5(), downFileInfo.getPackMD5())) {
            item = new PackFileItem(packName, downFileInfo.getPackMD5(), Arrays.asList(downFileInfo.getPackUrl()),
                    downFileInfo.getPackFileSize(), downFileInfo.getVersionCode());
            item.packType = downFileInfo.getPackType();
            item.sourceType = downFileInfo.getSourceType();
        }

        item.setLangMD5(LanguageUtil.getLanguage(), downFileInfo.getLanguage(), downFileInfo.getLangMD5(), Arrays.asList(downFileInfo.getLangUrl()), downFileInfo.getLangFileSize());

        saveData(item);
    }

    /**
     * Store that holds the item JSON, named by getSpName.
     */
    public static class PackMd5Sp extends BaseSpUtil {
        @Override
        public String getSpName() {
            return "PackManager_Md5";
        }
    }
}
