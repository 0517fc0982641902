/*
 * Domestic version of jumpMarket. It switches on the market tag, which is a store package name or
 * "DEFAULT_METHOD", and opens that store for the target package. Most stores go through
 * MarketCommonUtil.jumpToMarket with their own package. Huawei and Oppo are delegated to
 * MarketJumpUtil, and Xiaomi asks MarketNetworkHolder for a direct download. Lenovo, vivo, the
 * curtainapp action, bbkmiddlemarket, Samsung and cn.dream build their own Intents. Each of these
 * sets FLAG_ACTIVITY_NEW_TASK, because it starts from BBMCoreUtil.getContext(), which need not be
 * an Activity. An unknown tag, Xiaomi without support, or an exception while starting an activity
 * ends in MarketCommonUtil.onJumpFailed.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.manager.MarketConfig;
import com.ralbetec.jalnoren.bbmarket.network.MarketNetworkHolder;
import com.ralbetec.jalnoren.bbmarket.network.logic.MarketDownloadCallback;
import com.ralbetec.jalnoren.bbmarket.network.logic.XiaomiDownloadLogic;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketCommonUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketJumpUtil;

/**
 * 国内跳转市场逻辑类
 */
public class DomesticMarketLogic extends MarketJumpLogic {

    @Override
    public void jumpMarket(final JumpMarketData data) {
        // Switching on a String throws NullPointerException when the tag is null, so callers must
        // always set one.
        switch (data.getMarketTag()) {
            case "com.huawei.appmarket":
                MarketCommonUtil.log("i", "BBM_跳转市场", "是否支持华为分发:" + data.isSupportAutoDownloadInMarket());
                // Huawei is the only store here that receives the app id, along with the
                // auto-download flag from the data.
                MarketJumpUtil.jumpHuawei(data.isSupportAutoDownloadInMarket(), data.getSourceAppJumpMarketPackageName(), data.getAppID(), data.getJumpMarketPackageName());
                break;
            case "com.xiaomi.market":
                // Direct download is allowed if either the data or the config allows it. For
                // example, a data flag of false with xiaomiDirectEnabled true still sends the
                // request.
                boolean isSupportPut = data.isSupportAutoDownloadInMarket() || MarketConfig.getConfig().xiaomiDirectEnabled;
                MarketCommonUtil.log("i", "BBM_跳转市场", "【数据向】是否支持小米直投:" + data.isSupportAutoDownloadInMarket());
                MarketCommonUtil.log("i", "BBM_跳转市场", "【配置向】是否支持小米直投:" + MarketConfig.getConfig().xiaomiDirectEnabled);
                String caller = data.getSourceAppJumpMarketPackageName();
                String packageName = data.getJumpMarketPackageName();
                int appId = data.getAppID();
                //判断配置/后台数据是否支持小米分发
                if (isSupportPut) {
                    // The shared XiaomiDownloadLogic is created lazily with double-checked
                    // locking, so the download callback always receives a non-null instance.
                    if (XiaomiDownloadLogic.instance == null) {
                        synchronized (XiaomiDownloadLogic.class) {
                            if (XiaomiDownloadLogic.instance == null) {
                                XiaomiDownloadLogic.instance = new XiaomiDownloadLogic();
                            }
                        }
                    }
                    // The callback is given the Xiaomi logic, the caller and the target package.
                    // What happens after the request is left to the network layer and that
                    // callback.
                    MarketNetworkHolder.network.requestDirectDownload("com.xiaomi.market", caller, appId, packageName, new MarketDownloadCallback(XiaomiDownloadLogic.instance, caller, packageName));
                } else {
                    // There is no fallback to an ordinary Xiaomi store page. Without
                    // direct-download support the jump is reported as failed.
                    MarketCommonUtil.onJumpFailed();
                }
                break;
            // This case and the following plain cases differ only in the store package passed to
            // jumpToMarket.
            case "com.baidu.appsearch":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.baidu.appsearch");
                break;
            case "com.wyt.appstore_baidu":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.wyt.appstore_baidu");
                break;
            case "com.pp.assistant":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.pp.assistant");
                break;
            case "com.wandoujia.phoenix2":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.wandoujia.phoenix2");
                break;
            // Braces give this case its own scope, so the name mContext can be reused in later
            // braced cases.
            case "com.lenovo.leos.appstore": {
                MarketCommonUtil.log("i", "BBM_跳转市场", "是否支持联想分发:" + data.isSupportAutoDownloadInMarket());
                Context mContext = BBMCoreUtil.getContext();
                String lenovoCaller = data.getSourceAppJumpMarketPackageName();
                String lenovoPackageName = data.getJumpMarketPackageName();
                //判断配置是否支持联想分发
                if (data.isSupportAutoDownloadInMarket()) {
                    try {
                        String packename = "leapp://ptn/appinfo.do?packagename=" +
                                lenovoPackageName + "&versioncode=-1&source=jalnoren";
                        // No package is set, so any installed app that handles the leapp scheme
                        // may open it. AutoDownload is passed as the string "true", not a boolean.
                        Intent mIntent = new Intent();
                        mIntent.setAction("android.intent.action.VIEW");
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("AutoDownload", "true");
                        mIntent.setData(Uri.parse(packename));
                        mContext.startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MarketCommonUtil.onJumpFailed();
                    }
                } else {
                    // Without auto-download, the store package depends on MarketConfig's isPad
                    // flag.
                    String packageName1 = MarketConfig.getConfig().isPad ?
                            "com.lenovo.leos.appstore.pad" : "com.lenovo.leos.appstore";
                    MarketCommonUtil.jumpToMarket(mContext, lenovoCaller, lenovoPackageName, packageName1);
                }
            }
            break;
            case "com.qihoo.appstore":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.qihoo.appstore");
                break;
            case "com.tencent.android.qqdownloader":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.tencent.android.qqdownloader");
                break;
            case "com.bbk.appstore": {
                Context mContext = BBMCoreUtil.getContext();
                String vivoCaller = data.getSourceAppJumpMarketPackageName();
                String vivoPackageName = data.getJumpMarketPackageName();
                try {
                    String detailUrl = "market://details?id=" + vivoPackageName + "&caller=" + vivoCaller + "&th_name=is_auto_down";
                    MarketCommonUtil.log("i", "BBM_跳转市场", "Vivo跳转:" + detailUrl);
                    Uri  uri     = Uri.parse(detailUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.bbk.appstore");
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketCommonUtil.onJumpFailed();
                }
            }
            break;
            case "com.meizu.mstore":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.meizu.mstore");
                break;
            case "com.noahedu.appdetail.curtainapp":
                // This case has no braces, so its locals share the switch's scope. That is why
                // they carry distinct prefixes, such as curtainContext and stepContext.
                Context curtainContext = BBMCoreUtil.getContext();
                String curtainPackageName = data.getJumpMarketPackageName();
                try {
                    Intent intent = new Intent();
                    // The target is reached through a custom action with no URI. Only the target
                    // package is passed, and the caller is not used.
                    intent.setAction("com.noahedu.appdetail.curtainapp");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("curtainapp", true);
                    intent.putExtra("packagename", curtainPackageName);
                    intent.putExtra("autoDownload", true);
                    curtainContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketCommonUtil.onJumpFailed();
                }
                break;
            case "com.eebbk.bbkmiddlemarket":
                Context stepContext = BBMCoreUtil.getContext();
                String stepCaller = data.getSourceAppJumpMarketPackageName();
                String stepPackageName = data.getJumpMarketPackageName();
                try {
                    // Uses the same URI shape as the vivo case, but restricted to
                    // com.eebbk.bbkmiddlemarket.
                    String detailUrl = "market://details?id=" + stepPackageName + "&caller=" + stepCaller + "&th_name=is_auto_down";
                    MarketCommonUtil.log("i", "BBM_跳转市场", "步步高跳转:" + detailUrl);
                    Uri  uri     = Uri.parse(detailUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.eebbk.bbkmiddlemarket");
                    stepContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketCommonUtil.onJumpFailed();
                }
                break;
            case "com.oppo.market":
                // Oppo receives only the caller and the target package, with no auto-download flag
                // or app id.
                MarketJumpUtil.jumpOppo(data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName());
                break;
            case "com.sec.android.app.samsungapps": {
                Context mContext = BBMCoreUtil.getContext();
                String samsungPackageName = data.getJumpMarketPackageName();
                try {
                    // The Samsung store is given an http URL whose appId is the target package.
                    // The explicit Main class below makes the store handle it rather than a
                    // browser.
                    String samsungUrl = "http://apps.samsung.com/appquery/appDetail.as?appId=" + samsungPackageName;
                    Uri  samsungUri = Uri.parse(samsungUrl);
                    Intent samsungIntent = new Intent(Intent.ACTION_VIEW);
                    samsungIntent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                    samsungIntent.setData(samsungUri);
                    samsungIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(samsungIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketCommonUtil.onJumpFailed();
                }
            }
            break;
            case "cn.dream.android.appstore": {
                Context dreamContext = BBMCoreUtil.getContext();
                String dreamPackageName = data.getJumpMarketPackageName();
                try {
                    Intent dreamIntent = new Intent();
                    // An explicit component opens the detail screen directly, with the target
                    // package passed as the "pkg" extra.
                    dreamIntent.setComponent(new ComponentName("cn.dream.android.appstore", "cn.dream.android.appstore.ui.activity.AppDetailActivity_"));
                    dreamIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dreamIntent.putExtra("pkg", dreamPackageName);
                    dreamContext.startActivity(dreamIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketCommonUtil.onJumpFailed();
                }
            }
            break;
            case "com.hihonor.appmarket":
                MarketCommonUtil.jumpToMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.hihonor.appmarket");
                break;
            case "DEFAULT_METHOD":
                // The default method ignores the caller and uses only the target package.
                MarketCommonUtil.jumpWithDefaultMethod(BBMCoreUtil.getContext(), data.getJumpMarketPackageName());
                break;
            default:
                // Tags not listed above, including the overseas-only ones, are reported as failed.
                MarketCommonUtil.onJumpFailed();
                break;
        }
    }

    @Override
    public String getLogicName() {
        return "BBM_CORE_国内逻辑";
    }
}
