/*
 * Counts how many theme images were shown or left unshown after a given delay and reports this
 * twice: as a Sharjah MainImageLoad point and as an Aiolos image-load point. It reads the shared
 * image sets of ThemeImageSharjahPoint and the downloaded-URL set of PackageDownEventListener, and
 * takes the delay from its enclosing task.
 */
package com.jalnoren.color.analytics.sharjah.point;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;
import com.jalnoren.color.analytics.sharjah.SharjahEvent;
import com.jalnoren.color.analytics.sharjah.SharjahPoint;
import com.jalnoren.color.download.PackageDownEventListener;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.thread.KidsRunnable;

import java.util.HashSet;

import unnamed.ErrorReporter;

/**
 * Describe：上报图片加载情况
 */
class ThemeImageSharjahPoint$1$1 extends KidsRunnable {

    public final ThemeImageSharjahPoint$1 outer;

    @Override
    public final void run() {
        int duration = this.outer.delaySeconds;
        HashSet<String> allImages = ThemeImageSharjahPoint.allImages;
        // 已下载但尚未展示的图片
        HashSet<String> unShown = new HashSet<>(allImages);
        unShown.retainAll(PackageDownEventListener.urlSet);
        HashSet<String> shownImages = ThemeImageSharjahPoint.shownImages;
        unShown.removeAll(shownImages);
        int unShownCount = unShown.size();
        SharjahPoint point = new SharjahPoint(SharjahEvent.MainImageLoad);
        point.addParam(duration + "秒", "time");
        point.addParam(shownImages.size(), "show");
        point.addParam(unShownCount, "unShown");
        // The flag is read from preferences only while it is still null, then cached on
        // KidsAppUtil for later runs.
        if (KidsAppUtil.firstStartApp == null) {
            KidsAppUtil.firstStartApp = KidsSpUtil.getAvatars("WorldPrefsFile").get("global.user_first_start_app", false);
        }
        point.addParam(KidsAppUtil.firstStartApp.booleanValue() ? "新用户" : "老用户", "user");
        point.report();
        AiolosPoint aiolosPoint = new AiolosPoint(AiolosEvent.COMMON_PAGE_IMAGE_LOAD);
        aiolosPoint.pageName = duration + "秒";
        // Unlike unShown, this counts every recorded image not yet shown, downloaded or not; with
        // the example sets it is 3 - 1 = 2.
        aiolosPoint.extra = String.valueOf(allImages.size() - shownImages.size());
        aiolosPoint.report();
    }

    public ThemeImageSharjahPoint$1$1(ThemeImageSharjahPoint$1 outer) {
        super("timeMainImageLoad");
        this.outer = outer;
    }
}
