/*
 * Maps provider IDs to provider types, numeric style IDs to hybrid type codes, and hybrid type
 * codes to display names. getHybridTypeName names codes 1 to 5 and falls back to a generic label.
 * convertStyleIdToHybridType turns a style ID into one of those codes, in some cases depending on
 * the provider and the sub-type.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

public class ConvertUtil {

    /**
     * 渠道ID转广告渠道类型
     *
     * @param adProviderId adProviderId
     * @return AdProviderType
     */
    public static AdProviderType convertAdVertiserIdToAdProviderType(int adProviderId) {
        return AdProviderType.getAdProvider(adProviderId);
    }

    /**
     * 获取广告类型对应名称
     *
     * @param hybridType hybridType
     * @return String
     */
    public static String getHybridTypeName(int hybridType) {
        String adTypeName = "";
        // Any code outside 1 to 5, including 0 and negative values, gets the default "标准" label.
        switch (hybridType) {
            case 2:
                adTypeName = "模板渲染";
                break;
            case 1:
                adTypeName = "自渲染";
                break;
            case 3:
                adTypeName = "标准信息流";
                break;
            case 5:
                adTypeName = "标准画中画横幅广告";
                break;
            case 4:
                adTypeName = "插页式激励视频";
                break;
            default:
                adTypeName = "标准";
                break;
        }
        return adTypeName;
    }

    /**
     * 将接口返回的样式ID，转换成hybridType
     *
     * @param adProviderType adProviderType
     * @param adSubType      adSubType
     * @param styleId        styleId
     * @return int
     */
    public static int convertStyleIdToHybridType(AdProviderType adProviderType, int adSubType, int styleId) {
        // Style IDs with no case of their own, such as 6 or 9, reach the default branch and yield
        // 0.
        switch (styleId) {
            case 1://传统开屏，传统开屏视频
                return 0;
            case 2://传统插屏
                return 0;
            case 3://传统banner
                return 1;
            case 4://swift开屏
                return 0;
            case 5://swift横幅
                return 1;
            case 7://swift信息流，swift信息流视频
                // Only UMENG with sub-type 0 yields 1; every other provider or sub-type yields 0.
                if (adProviderType == AdProviderType.UMENG && adSubType == 0?
                        true : false)
                    return 1;
                else
                    return 0;

            case 8://swift - draw
                return 5;
            case 10://spread.ad 开屏，全屏视频
                // For CSJ, sub-types 0, 1 and 2 yield 0. Any other CSJ sub-type, and every other
                // provider, reach the return of 2; for example, GDT with style 10 gives 2.
                if (adProviderType == AdProviderType.CSJ) {
                    if (adSubType == 0 || adSubType == 2)
                        return 0;
                    if (adSubType == 1)
                        return 0;
                }
                //其他模板
                return 2;
            case 11: //横幅
                return 3;
            case 12:
                //插页式激励视频
                return 4;
            case 15:
                //swift 全屏视频
                return 1;
            // Only GDT with sub-type 6 yields 2; every other provider or sub-type yields 0.
            case 17:
                //资讯类数据流 信息流广告
                if (adProviderType == AdProviderType.GDT && adSubType == 6)
                    return 2;
                else
                    return 0;
            default:
                return 0;
        }
    }

}
