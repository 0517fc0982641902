/*
 * Exercises the house-ad rules of the OwnAdLimitManager singleton: filtering a unit's ads by start
 * and end date, counting shows and clicks per placement and ad id against caps, and a daily show
 * count that restarts on a new date. Counts are stored through SPUtil, which is what lets the last
 * test plant yesterday's count directly under the manager's key.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.limit;

import android.app.Application;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** House ads: a unit keeps only the ads inside their dates, and an ad stops once its device show, daily show or click cap is reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnAdLimitManagerTest {
    private static final long HOUR = 3_600_000L;
    /**
     * The singleton is shared by all tests in the class; the tests that store counts use different
     * ad ids (11, 12, 13), so their counts do not mix.
     */
    private final OwnAdLimitManager limits = OwnAdLimitManager.getInstance();

    private static AdPlacement.AdUnit.AdOwnData ad(int id, long start, long end) {
        AdPlacement.AdUnit.AdOwnData ad = new AdPlacement.AdUnit.AdOwnData();
        ad.adID = id;
        ad.startDate = start;
        ad.endDate = end;
        return ad;
    }

    @Test
    public void unitKeepsOnlyAdsInsideTheirDates() {
        long now = System.currentTimeMillis();
        AdPlacement.AdUnit.AdOwnData running = ad(1, now - HOUR, now + HOUR);
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        // Ad 2 ended an hour ago and ad 3 starts in an hour, so only the running ad, which spans
        // an hour either side of now, survives.
        unit.setAdOwnDataList(Arrays.asList(ad(2, now - 2 * HOUR, now - HOUR), running, ad(3, now + HOUR, now + 2 * HOUR)));
        Application app = RuntimeEnvironment.getApplication();
        // The filtered list is both returned and stored on the unit, as the next line checks.
        assertEquals(Collections.singletonList(running), limits.chooseOwnAdInValidDate(app, "21", unit));
        assertEquals(Collections.singletonList(running), unit.getFilterAdOwnDatatList());
    }

    @Test
    public void showsAndClicksCountUpToTheAdsCaps() {
        Application app = RuntimeEnvironment.getApplication();
        limits.saveOwnAdShow(app, "21", 11);
        // After one show against a cap of 2 the ad is still under its cap, so both checks are
        // false; true means the cap is reached.
        assertFalse(limits.isOwnAdShowInLimit(app, "21", 11, 2));
        assertFalse(limits.isOwnAdShowDailyInLimit(app, "21", 11, 2));
        limits.saveOwnAdShow(app, "21", 11);
        // The second show brings the count to 2 of 2.
        assertTrue(limits.isOwnAdShowInLimit(app, "21", 11, 2));
        assertTrue(limits.isOwnAdShowDailyInLimit(app, "21", 11, 2));
        // Counts are per placement and ad; a cap of 0 is no cap.
        assertFalse(limits.isOwnAdShowInLimit(app, "26", 11, 2));
        assertFalse(limits.isOwnAdShowInLimit(app, "21", 11, 0));

        limits.saveOwnAdClick(app, "21", 11);
        assertTrue(limits.isOwnAdClickInLimit(app, "21", 11, 1));
        // Clicks are counted per ad id: ad 12 has no clicks.
        assertFalse(limits.isOwnAdClickInLimit(app, "21", 12, 1));

        // A unit is spent only when every ad it keeps is at its cap.
        AdPlacement.AdUnit.AdOwnData spent = ad(11, 0, Long.MAX_VALUE);
        // Ad 11 already has 2 shows stored under placement 21 from above, so with 2 as its device
        // count it is spent; ad 12 has no shows.
        spent.deviceViewCount = 2;
        AdPlacement.AdUnit.AdOwnData fresh = ad(12, 0, Long.MAX_VALUE);
        fresh.deviceViewCount = 2;
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setFilterAdOwnDatatList(Arrays.asList(spent, fresh));
        // One ad still under its cap keeps the unit usable.
        assertFalse(limits.isOwnAdInShowLimit(app, "21", unit));
        unit.setFilterAdOwnDatatList(Collections.singletonList(spent));
        assertTrue(limits.isOwnAdInShowLimit(app, "21", unit));
    }

    @Test
    public void yesterdaysShowsDoNotCountToday() {
        Application app = RuntimeEnvironment.getApplication();
        // Yesterday's date in the yyyyMMdd form the stored value uses, which is then followed by
        // ':' and the count.
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 24 * HOUR));
        // Plants a daily count of 5, dated yesterday, under the key built from placement 21 and ad
        // 13.
        SPUtil.putString(app, "babybusadsdk", "OwnAdLimitManager_daily_show_21_13", yesterday + ":5");
        // 5 is above the cap of 2, yet the check is false because the stored date is not today.
        assertFalse(limits.isOwnAdShowDailyInLimit(app, "21", 13, 2));
        limits.saveOwnAdShow(app, "21", 13);
        // The first show today restarts the count at 1 instead of adding to 5; the second show
        // brings it to 2.
        assertFalse(limits.isOwnAdShowDailyInLimit(app, "21", 13, 2));
        limits.saveOwnAdShow(app, "21", 13);
        assertTrue(limits.isOwnAdShowDailyInLimit(app, "21", 13, 2));
    }
}
