/*
 * Writes a checkLog file holding this version's check value, then builds TimberKitActivity on the
 * main thread. It reads TimberDebugTree's isShowLog by reflection to see that the logs came on,
 * and checks that the page is already finishing.
 */
package com.jalnoren.developkit.ui;

import android.app.Activity;
import com.jalnoren.utils.CodeC;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.log.TimberDebugTree;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import java.io.File;
import java.lang.reflect.Field;
import tools.AppDriver;
import static org.junit.Assert.assertTrue;

/**
 * The developer log switch: a checkLog file holding this version's check value, then the page opened: the release logs come on
 * and the page closes.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TimberKitActivityTest {
    @Test public void checkFileTurnsTheLogsOn() throws Exception {
        // The app is started and given two seconds before the file is written, so the page opens
        // inside a running app.
        AppDriver app = new AppDriver().start().steps("wait:2000", false);
        // The file holds the app's version name run through CodeC.encodeDES; a value made from
        // another version name would not be this version's check value.
        KidsFileUtils.writeFile(new File(KidsFileUtils.getExternalFileDir("checkLog")),
                CodeC.encodeDES(KidsAppUtil.getAppVersionName(), "worldCheckLog"), false);
        Activity page = AppDriver.onMain(() -> Robolectric.buildActivity(TimberKitActivity.class).setup().get());
        // isShowLog is static and not reachable from here, so it is opened by reflection and read
        // with a null receiver.
        Field on = TimberDebugTree.class.getDeclaredField("isShowLog");
        on.setAccessible(true);
        assertTrue(on.getBoolean(null));
        assertTrue(page.isFinishing());
    }
}
