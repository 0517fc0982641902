/*
 * Ends the current process when the app is debuggable, a debugger is attached, or the process
 * status file shows a nonzero tracer. Each check runs on a new background thread. A static counter
 * throttles the work so only the first call and every tenth call after it check anything, and the
 * static debug switch turns checking off entirely.
 */
package com.ralbetec.android.sign.util;

import android.content.pm.ApplicationInfo;
import android.os.Debug;

import androidx.annotation.Keep;

import com.ralbetec.android.base.BBModuleManager;

import java.io.BufferedReader;
import java.io.FileReader;

@Keep
public class ProtectCheckHelper {

    public static boolean IS_DEBUG = false;
    public static final int PROTECTOR_CHECK = 10;
    /**
     * Starts at -1 so the first protectCheck call raises it to 0, which passes the modulo test;
     * the next checks run when it reaches 10, 20 and so on.
     */
    public static int protectorCheckCount = -1;


    private void killAppProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void protectCheck() {
        if (IS_DEBUG) {
            return;
        }
        protectorCheckCount++;
        if (protectorCheckCount % PROTECTOR_CHECK != 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                //Debug标志
                if ((BBModuleManager.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        || Debug.isDebuggerConnected()) {
                    killAppProcess();
                } else {
                    try {
                        String status = "/proc/" + android.os.Process.myPid() + "/status";
                        BufferedReader reader = new BufferedReader(new FileReader(status));
                        String line;
                        // Skips lines until one mentions TracerPid. The value after its colon is
                        // the id of the tracing process, and 0 means nothing is tracing.
                        do {
                            line = reader.readLine();
                        } while (!line.contains("TracerPid"));

                        String traceId = line.substring(line.indexOf(":") + 1, line.length()).trim();
                        reader.close();
                        if ("0".equals(traceId)) {
                            return;
                        }
                        killAppProcess();
                    } catch (Exception e) {
                        // status not readable: treated as not traced
                    }
                }
            }
        }).start();
    }
}
