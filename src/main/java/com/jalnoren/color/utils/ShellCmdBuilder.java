/*
 * Builds an "am start --user 0" command line for launching an activity and runs it through a
 * spawned sh process. A single shared instance holds the StringBuilder: getInstance resets it to
 * the base command, the add and set methods append options, and execute runs the text and resets
 * it again. Building and executing should therefore happen as one sequence, because another
 * getInstance call in between discards whatever was appended. The static isMiui check also caches
 * the ROM name in DeviceUtil.sysName.
 */
package com.jalnoren.color.utils;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.color.utils.deviceutils.DeviceUtil;
import com.jalnoren.color.utils.log.KidsLogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class ShellCmdBuilder {

    /**
     * Accumulated command text; after getInstance or execute it always starts with the base am
     * start prefix.
     */
    public StringBuilder command;

    public static ShellCmdBuilder instance;

    public static ShellCmdBuilder getInstance() {
        if (instance == null) {
            instance = new ShellCmdBuilder();
            instance.command = new StringBuilder();
        }
        StringBuilder commands = instance.command;
        // Clears what an earlier caller left behind before the base prefix is written again.
        if (commands.length() > 0) {
            commands.delete(0, commands.length());
        }
        commands.append("am start --user 0");
        return instance;
    }

    public void addActionView() {
        StringBuilder commands = this.command;
        // Each guarded option is added at most once, because indexOf on its leading space-dash
        // text skips the append when it is already present.
        if (!TextUtils.isEmpty(Intent.ACTION_VIEW) && commands.indexOf(" -a") == -1) {
            commands.append(" -a " + Intent.ACTION_VIEW);
        }
    }

    /**
     * Unlike the other options this one has no duplicate check, so two calls append the flag
     * twice.
     */
    public void addNewTaskFlag() {
        StringBuilder commands = this.command;
        commands.append(" -f 268435456"); // Intent.FLAG_ACTIVITY_NEW_TASK
    }

    public void addDataUri(String uri) {
        StringBuilder commands = this.command;
        // Single quotes inside the value are closed, escaped and reopened, so a'b becomes
        // 'a'\''b'.
        if (!TextUtils.isEmpty(uri) && commands.indexOf(" -d") == -1) {
            // quoted so the shell does not interpret characters of the uri
            commands.append(" -d '" + uri.replace("'", "'\\''") + "'");
        }
    }

    public void setPackage(String packageName) {
        StringBuilder commands = this.command;
        if (!TextUtils.isEmpty(packageName) && commands.indexOf(" -p") == -1) {
            commands.append(" -p '" + packageName.replace("'", "'\\''") + "'");
        }
    }

    /**
     * Returns false above API 24 without probing. Otherwise it sets DeviceUtil.sysName once from
     * the first non-empty ROM property, falling back to Build.DISPLAY and then to the uppercased
     * manufacturer, and compares the result with MIUI.
     */
    public static boolean isMiui() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return false;
        }
        if (DeviceUtil.sysName == null) {
            // detect the system ROM from its build properties
            if (!TextUtils.isEmpty(DeviceUtil.getSystemProperty("ro.miui.ui.version.name"))) {
                DeviceUtil.sysName = "MIUI";
            } else if (!TextUtils.isEmpty(DeviceUtil.getSystemProperty("ro.build.version.emui"))) {
                DeviceUtil.sysName = "EMUI";
            } else if (!TextUtils.isEmpty(DeviceUtil.getSystemProperty("ro.build.version.opporom"))) {
                DeviceUtil.sysName = "OPPO";
            } else if (!TextUtils.isEmpty(DeviceUtil.getSystemProperty("ro.vivo.os.version"))) {
                DeviceUtil.sysName = "VIVO";
            } else if (!TextUtils.isEmpty(DeviceUtil.getSystemProperty("ro.smartisan.version"))) {
                DeviceUtil.sysName = "SMARTISAN";
            } else if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                DeviceUtil.sysName = "FLYME";
            } else {
                DeviceUtil.sysName = Build.MANUFACTURER.toUpperCase();
            }
        }
        if (DeviceUtil.sysName.equals("MIUI")) {
            return true;
        }
        return false;
    }

    public void execute() {
        // The text is taken and the builder reset before running, so the builder is ready for
        // reuse even if the shell fails.
        String shellCommand = command.toString();
        command.delete(0, command.length()); // 清空
        command.append("am start --user 0");
        if (!TextUtils.isEmpty(shellCommand)) {
            String[] commands = {shellCommand};
            Process process = null;
            DataOutputStream os = null;
            try {
                // The command goes to the shell's standard input followed by exit, so sh runs it
                // and then ends, which lets waitFor return.
                process = Runtime.getRuntime().exec("sh");
                os = new DataOutputStream(process.getOutputStream());
                for (String single : commands) {
                    if (single != null) {
                        os.write(single.getBytes());
                        os.writeBytes("\n");
                        os.flush();
                    }
                }
                os.writeBytes("exit\n");
                os.flush();

                process.waitFor();

                // Output is read only after waitFor, and it is discarded.
                BufferedReader successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                BufferedReader errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                // drain the process output
                while (successResult.readLine() != null) {
                }
                while (errorResult.readLine() != null) {
                }

            } catch ( Exception e) {
                KidsLogUtil.printException(e);
            } finally {
                // The input stream is closed and the process destroyed whether or not the run
                // threw.
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                        KidsLogUtil.printException(e);
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }

}
