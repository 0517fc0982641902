package com.ralbetec.jalnoren.bbmarket.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketCommonUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketJumpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Google逻辑
 *
 * <p>
 * 只支持跳转 Google Play，不做其他处理
 */
public class GoogleMarketLogic extends MarketJumpLogic {

    @Override
    public void jumpMarket(final JumpMarketData data) {
        if (TextUtils.equals("com.android.vending", data.getMarketTag())) {
            String sourceAppMarket = data.getSourceAppJumpMarketPackageName();
            Map<String, String> utmMap = data.getUtmMap();
            //跳转包名 （必须有）
            String jumpMarketPackageName = data.getJumpMarketPackageName();
            StringBuilder sb = new StringBuilder();
            sb.append(jumpMarketPackageName);
            // With a null or empty map the id is just the package, with no referrer.
            if (utmMap != null && utmMap.size() > 0) {
                // Works on a copy, so whatever is done to the map here leaves the caller's map
                // unchanged.
                utmMap = new HashMap<>(utmMap);
                StringBuilder utmStr = new StringBuilder();
                if (!utmMap.isEmpty()) {
                    // 1.utm_source（必须有，缺省使用【其他】）
                    if (!MarketJumpUtil.appendUtmParam(utmStr, "&referrer=utm_source%3D", utmMap, "utm_source")) {
                        // %3D and %26 are encoded '=' and '&', so the whole utm chain stays inside
                        // the single referrer value.
                        utmStr.append("&referrer=utm_source%3D").append("其他");
                    }

                    // 2.utm_medium（必须有）
                    if (!MarketJumpUtil.appendUtmParam(utmStr, "%26utm_medium%3D", utmMap, "utm_medium")) {
                        utmStr.append("%26utm_medium%3D").append(BBMCoreUtil.getChannel());
                    }

                    // 3.utm_campaign（必须有）
                    if (!MarketJumpUtil.appendUtmParam(utmStr, "%26utm_campaign%3D", utmMap, "utm_campaign")) {
                        // If none of the four keys is supplied, the result reads
                        // "pkg&referrer=utm_source%3D其他%26utm_medium%3D<channel>%26utm_campaign%3D<caller>%26utm_term%3D<version>".
                        utmStr.append("%26utm_campaign%3D").append(sourceAppMarket);
                    }

                    // 4.utm_term（必须有）
                    if (!MarketJumpUtil.appendUtmParam(utmStr, "%26utm_term%3D", utmMap, "utm_term")) {
                        utmStr.append("%26utm_term%3D").append(BBMCoreUtil.getVersionName());
                    }

                    if (!utmMap.isEmpty()) {
                        // Extra keys come out in HashMap order, not insertion order, and their
                        // keys and values are appended as given, without encoding.
                        for (String key : utmMap.keySet()) {
                            utmStr.append("%26").append(key).append("%3D").append(utmMap.get(key));
                        }
                    }
                }
                sb.append(utmStr);
            }

            MarketCommonUtil.log("i", "BBM_跳转市场", "utm跟踪:" + sb.toString());


            if (MarketCommonUtil.isAppInstalled("com.android.vending")) {
                String packageName = sb.toString();
                Context mContext = BBMCoreUtil.getContext();
                try {
                    // The id passed here is the package plus the referrer chain, trimmed, with the
                    // caller appended after it.
                    Uri    uri    = Uri.parse("market://details?id=" + packageName.trim() + "&caller=" + sourceAppMarket);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    intent.setPackage("com.android.vending");
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketCommonUtil.onJumpFailed();
                }
            } else {
                // The fallback gets the id with the referrer attached, not the bare package.
                MarketCommonUtil.jumpWithDefaultMethod(BBMCoreUtil.getContext(), sb.toString());
            }
        } else {
            MarketCommonUtil.onJumpFailed();
        }
    }

    @Override
    public String getLogicName() {
        return "BBM_CORE_谷歌逻辑";
    }
}
