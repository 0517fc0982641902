/*
 * Builds an "am start --user 0" shell command for launching an activity in one shared builder,
 * whose buffer takeCommand empties and resets. get() creates the instance lazily and throws away
 * any pending text, so each chain starts from the base command. Setters append options wrapped in
 * single quotes, and execShellCmd takes the text and passes it to ShellUtils. Each set* option can
 * appear only once per command, while categories, flags and extras can repeat. Every take logs the
 * command text.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.utils.ShellUtils;

import java.net.URI;

import unnamed.ArgFormatter;

/**
 * 功能描述：Shell命令创建
 **/
public class ShellCmdBuilder {
    /**
     * One builder and one buffer for the whole process, so commands must not be built from two
     * threads at once.
     */
    public static ShellCmdBuilder instance;
    public StringBuilder command;

    public static ShellCmdBuilder get() {
        if (instance == null) {
            instance = new ShellCmdBuilder();
            instance.command = new StringBuilder();
        }
        // Throws away pending options and reloads the base command. On first use the buffer is
        // still empty, so an empty string is taken and logged.
        instance.takeCommand();
        return instance;
    }

    public ShellCmdBuilder addCategory(String activity) {
        if (TextUtils.isEmpty(activity)) {
            return this;
        }
        command.append(" -c " + quote(activity));
        return this;
    }

    private static String quote(String arg) {
        // Single-quotes the argument for the shell. Each ' becomes '\'' (close, escaped quote,
        // reopen); for example it's becomes 'it'\''s'.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    public ShellCmdBuilder addFlags(int flags) {
        // Flags are written as a decimal int, so 0x10000000 appends " -f 268435456".
        command.append(" -f " + flags);
        return this;
    }

    public ShellCmdBuilder addPram(String key, Object value) {
        // A null key is handed to ArgFormatter unquoted. The option follows the value's boxed
        // type: String es, Boolean ez, Integer ei, Long el, Float ef, URI eu. Any other type,
        // Double for example, adds nothing.
        String quotedKey = key == null ? null : quote(key);
        if (value instanceof String) {
            command.append(ArgFormatter.format(" --es ", quotedKey, " ").append(quote(value.toString())).toString());
        } else if (value instanceof Boolean) {
            command.append(ArgFormatter.format(" --ez ", quotedKey, " ").append(quote(value.toString())).toString());
        } else if (value instanceof Integer) {
            command.append(ArgFormatter.format(" --ei ", quotedKey, " ").append(quote(value.toString())).toString());
        } else if (value instanceof Long) {
            command.append(ArgFormatter.format(" --el ", quotedKey, " ").append(quote(value.toString())).toString());
        } else if (value instanceof Float) {
            command.append(ArgFormatter.format(" --ef ", quotedKey, " ").append(quote(value.toString())).toString());
        } else if (value instanceof URI) {
            command.append(ArgFormatter.format(" --eu ", quotedKey, " ").append(quote(value.toString())).toString());
        }
        return this;
    }

    public void execShellCmd() {
        // Taking the text resets the buffer. A second call with no new options therefore runs the
        // bare base command.
        String cmd = takeCommand();
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        ShellUtils.execCmd(cmd);
    }

    /**
     * 取出当前命令，并将缓冲区重置为 "am start --user 0"
     */
    public final String takeCommand() {
        StringBuilder command = this.command;
        String result = command.toString();
        // Resets the same StringBuilder in place, so the shared reference stays valid.
        command.delete(0, command.length());
        command.append("am start --user 0");
        LogUtil.d("ShellCmdBuilder", new Object[]{"CMD:" + result});
        return result;
    }

    public ShellCmdBuilder setAction(String action) {
        StringBuilder command = this.command;
        // Looks for the text " -a" anywhere in the buffer, quoted values included. Example: an
        // earlier category " -abc" appends " -c ' -abc'", which blocks a later action.
        if (TextUtils.isEmpty(action) || command.indexOf(" -a") != -1) {
            return this;
        }
        command.append(" -a " + quote(action));
        return this;
    }

    public ShellCmdBuilder setComponent(String app, String componet) {
        StringBuilder command = this.command;
        if (TextUtils.isEmpty(app) || TextUtils.isEmpty(componet) || command.indexOf(" -n") != -1) {
            return this;
        }
        // Package and class are joined with '/' into one quoted argument, for example 'pkg/.Main'.
        command.append(" -n " + quote(app + "/" + componet));
        return this;
    }

    public ShellCmdBuilder setDataUri(String dataUri) {
        StringBuilder command = this.command;
        if (TextUtils.isEmpty(dataUri) || command.indexOf(" -d") != -1) {
            return this;
        }
        command.append(" -d " + quote(dataUri));
        return this;
    }

    public ShellCmdBuilder setMimeType(String mineType) {
        StringBuilder command = this.command;
        if (TextUtils.isEmpty(mineType) || command.indexOf(" -t") != -1) {
            return this;
        }
        command.append(" -t " + quote(mineType));
        return this;
    }

    public ShellCmdBuilder setPackage(String pkg) {
        StringBuilder command = this.command;
        if (TextUtils.isEmpty(pkg) || command.indexOf(" -p") != -1) {
            return this;
        }
        command.append(" -p " + quote(pkg));
        return this;
    }

    public static boolean isCmdStartActivity() {
        // Always returns false; it doesn't look at the buffer.
        return false;
    }
}
