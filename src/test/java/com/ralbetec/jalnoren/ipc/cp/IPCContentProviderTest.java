package com.ralbetec.jalnoren.ipc.cp;

import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A colour-process event reaches the main process: SharjahProxy.recordEventImpl ("Main") is sent, as the colour
 * process's intercept sends it, to the main process's declared IPCContentProvider (<package>.ipchelper), which runs it
 * there, so the event lands in the main process's Sharjah store.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class IPCContentProviderTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void colourProcessEventRunsInTheMainProcess() throws Exception {
        new AppDriver().start().steps("wait:8000", false);

        DynamicIPCParam param = DynamicIPCIntercept.aspectOf().getDynamicIPCParamFromTag("Main");
        assertEquals(IPCHelper.getPackageName() + ".ipchelper", param.authority);
        Map<String, String> extras = new HashMap<>();
        extras.put("paintId", "7001");
        MethodItem item = new MethodItem(SharjahProxy.class.getName(), "recordEventImpl",
                new String[]{"int", String.class.getName(), String[].class.getName(), Map.class.getName(), "boolean"},
                new Object[]{1, "ColorPaintSave", new String[]{"color", "edit"}, extras, false});
        BBIPCMessage message = new BBIPCMessage(IPCHelper.getPackageName() + ":graft_main", param.targetProcessName,
                IPCHelper.toJson(item));
        message.setProcessTag("Main");
        AppDriver.onMain(() -> CpIPCHelper.sendMessage(param, message));
        new AppDriver().steps("wait:1000", false);

        assertTrue(SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream()
                .anyMatch(e -> "ColorPaintSave".equals(e.getEventCode()) && "7001".equals(e.getParams().get("paintId"))));
    }
}
