/*
 * Fills a UnityLevelPlayNativeHelper's native data map by hand with two ads, each pointing at a
 * container holding one view. It then closes all ads and waits for both containers to empty. The
 * wait has two phases: a 400 ms clock idle for the close and its delay, then real-time polling,
 * because the removal is handed back from a worker thread.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayNativeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.SoftReference;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Closing all native ads empties the container of every ad that was put in one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseNativeHelperTest {

    @Test
    public void closeAllEmptiesEveryContainer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseNativeHelper helper = new UnityLevelPlayNativeHelper(app);
        FrameLayout[] containers = {new FrameLayout(app), new FrameLayout(app)};
        for (int i = 0; i < containers.length; i++) {
            containers[i].addView(new View(app));
            AdNativeBean bean = new AdNativeBean();
            bean.setAdId("ad" + i);
            // NativeData is an inner class, so it is created on the helper instance.
            BaseNativeHelper.NativeData data = helper.new NativeData();
            data.viewGroupSoftReference = new SoftReference<>(containers[i]);
            // Entries go straight into the helper's map, without any real ad load; each holds its
            // container only through a SoftReference.
            helper.mNativeDataMap.put(bean, data);
        }
        // The true argument is the close-all path the class comment describes; no single ad is
        // named.
        helper.close(null, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the close, then its 300 ms wait
        // Up to 40 rounds of 50 ms (about 2 s), stopping once both containers are empty.
        for (int i = 0; i < 40 && containers[0].getChildCount() + containers[1].getChildCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle(); // the removal, handed back from the work thread
        }
        assertEquals(0, containers[0].getChildCount());
        assertEquals(0, containers[1].getChildCount());
    }
}
