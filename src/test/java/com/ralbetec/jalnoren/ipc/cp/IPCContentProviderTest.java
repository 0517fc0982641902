/*
 * Checks both routes by which a Sharjah event from the colour process lands in the main process's
 * Sharjah store. First the test builds a MethodItem naming SharjahProxy.recordEventImpl with its
 * parameter types and values, wraps it in a BBIPCMessage tagged "Main", and sends it through
 * CpIPCHelper to the authority that the dynamic intercept gives for that tag. Then it registers
 * MainProcessEnd at that authority, makes the JVM play ":graft_main" through play, and reports a
 * SharjahPoint. MainProcessEnd records the raw call and switches the JVM back to the main process
 * before IPCContentProvider runs it. The static process name, hasCreate and the taken list carry
 * state between these steps.
 */
package com.ralbetec.jalnoren.ipc.cp;

import android.content.ContentValues;
import android.net.Uri;

import com.jalnoren.color.analytics.sharjah.SharjahEvent;
import com.jalnoren.color.analytics.sharjah.SharjahPoint;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.graft.SharjahProxy;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;
import com.ralbetec.jalnoren.ipc.core.CpIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;
import com.ralbetec.jalnoren.ipc.intercept.DynamicIPCIntercept;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A colour-process event reaches the main process: SharjahProxy.recordEventImpl ("Main") is sent, as the colour
 * process's intercept sends it, to the main process's declared IPCContentProvider (<package>.ipchelper), which runs it
 * there, so the event lands in the main process's Sharjah store. A colour Sharjah point reported in ":graft_main"
 * (where the provider is not made) goes there through IPCIntercept (SharjahPoint.ipcReport's @IPCAnnotation).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class IPCContentProviderTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void colourProcessEventRunsInTheMainProcess() throws Exception {
        new AppDriver().start().steps("wait:8000", false);

        // The "Main" tag resolves to the main process's end, whose authority must be the package
        // name plus ".ipchelper".
        DynamicIPCParam param = DynamicIPCIntercept.aspectOf().getDynamicIPCParamFromTag("Main");
        assertEquals(IPCHelper.getPackageName() + ".ipchelper", param.authority);
        Map<String, String> extras = new HashMap<>();
        extras.put("paintId", "7001");
        // Parameter types are given by name: primitives as "int" and "boolean", classes and arrays
        // by Class.getName. They match the five values in order: 1, the event code, the path pair,
        // the extras map and false.
        MethodItem item = new MethodItem(SharjahProxy.class.getName(), "recordEventImpl",
                new String[]{"int", String.class.getName(), String[].class.getName(), Map.class.getName(), "boolean"},
                new Object[]{1, "ColorPaintSave", new String[]{"color", "edit"}, extras, false});
        // Sender is ":graft_main" and receiver the param's target process; the body is the
        // MethodItem as JSON.
        BBIPCMessage message = new BBIPCMessage(IPCHelper.getPackageName() + ":graft_main", param.targetProcessName,
                IPCHelper.toJson(item));
        message.setProcessTag("Main");
        AppDriver.onMain(() -> CpIPCHelper.sendMessage(param, message));
        new AppDriver().steps("wait:1000", false);

        // The entry is matched by both its code and its paintId extra, which shows the map
        // survived the JSON trip.
        assertTrue(SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> "ColorPaintSave".equals(e.getEventCode()) && "7001".equals(e.getParams().get("paintId"))));

        // Puts MainProcessEnd at the same authority, so the second route's call can be seen as it
        // arrives.
        Robolectric.setupContentProvider(MainProcessEnd.class, param.authority);
        // This runs after the provider is set up, so hasCreate ends false, as in a process where
        // the provider is not made.
        play(IPCHelper.getPackageName() + ":graft_main");
        new SharjahPoint(SharjahEvent.DefaultPageEnter).addParam("7002", "paintId").report();
        new AppDriver().steps("wait:1000", false);
        // taken holds the KEY_IPC value of each insert, so a match on "ipcReport" shows the point
        // crossed the bridge.
        assertTrue(MainProcessEnd.taken.stream().anyMatch(m -> m.contains("ipcReport")));
        assertTrue(SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> "DefaultPageEnter".equals(e.getEventCode()) && "7002".equals(e.getParams().get("paintId"))));
    }

    /** This JVM plays the named process: its name, and the bridge's provider made in the main process only. */
    static void play(String process) {
        try {
            // PROCESS_NAME is static, so it is set with a null target; a reflection failure
            // becomes an AssertionError and fails the test.
            Field name = IPCHelper.class.getDeclaredField("PROCESS_NAME");
            name.setAccessible(true);
            name.set(null, process);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // True only for the bare package name, which is the main process.
        IPCContentProvider.hasCreate = process.equals(IPCHelper.getPackageName());
        BBHelper.setProcessName(process);
    }

    /** The main process's end of the bridge: a call it takes runs there. */
    public static class MainProcessEnd extends IPCContentProvider {
        /**
         * Static, so the test can read what the provider instance took; it keeps entries for the
         * life of the JVM.
         */
        static final List<String> taken = new CopyOnWriteArrayList<>();

        @Override public Uri insert(Uri uri, ContentValues values) {
            taken.add(values.getAsString(CpIPCHelper.KEY_IPC));
            // Switches the JVM back to the main process before super.insert runs the call there.
            play(IPCHelper.getPackageName());
            return super.insert(uri, values);
        }
    }
}
