/*
 * Gives ad event listeners a default recordOperatingProcessTime, which logs every event and
 * persists timestamps for two event types through AdOperatingProcessTimeRecordManager. A static
 * helper formats the matching log text.
 */
package com.ralbetec.jalnoren.ad.strategy.type;

import android.app.Application;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdOperatingProcessTimeRecordManager;

import unnamed.OperatingProcessTimeLogSupplier;
import unnamed.StringBuilders;

public interface CommonAdEventListener extends BaseAdEventListener {

    /**
     * The second argument fills the builder's platform parameter and the third is appended last,
     * so the order passed here decides where sence and platform land in the text.
     */
    static String formatOperatingProcessTimeLog(int eventType, String sence, String platform) {
        StringBuilder builder = buildOperatingProcessTimeLog(eventType, sence, platform);
        return builder.toString();
    }

    private static StringBuilder buildOperatingProcessTimeLog(int eventType, String platform, String strap) {
        return StringBuilders.of(eventType, "recordOperatingProcessTime: ", "_", platform, "_")
                .append(strap);
    }

    /**
     * 记录操作流程时间戳
     *
     * @param eventType 事件类型
     * @param platform  广告位标识
     * @param sence     广告单元ID
     */
    @Override
    default void recordOperatingProcessTime(int eventType, String platform, String sence) {
        // Logging happens before the switch, so event types with no case are logged but not
        // stored.
        LogUtil.eP(platform, new OperatingProcessTimeLogSupplier(eventType, 0, platform, sence));
        switch (eventType) {
            case 2: {
                //保存广告展示时间戳。
                Application context = BBAdPlatform.getInstance().getContext();
                AdOperatingProcessTimeRecordManager.INSTANCE.savePlacementShowTime(context, platform);
                // Show events store both a per-placement time and a per-ad-unit time, while the
                // close case stores only the placement time.
                AdOperatingProcessTimeRecordManager.INSTANCE.saveAdUnitIdShowTime(context, platform, sence);
                break;
            }
            case 4: {
                //保存广告关闭时间戳。
                Application context = BBAdPlatform.getInstance().getContext();
                AdOperatingProcessTimeRecordManager.INSTANCE.savePlacementCloseTime(context, platform);
                break;
            }
        }
    }
}
