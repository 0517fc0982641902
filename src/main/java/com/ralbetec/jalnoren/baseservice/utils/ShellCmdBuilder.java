/*
 * Builds an "am start --user 0" command through chained setters and runs it with ShellUtils in a
 * plain sh shell. One shared instance and buffer serve every caller. get() throws away anything
 * built so far and seeds a fresh prefix, and execShellCmd takes the finished text, resets the
 * buffer and runs it. Each argument is single-quoted so the shell passes it through literally.
 * Action, component, data URI, MIME type and package are each kept only the first time they are
 * set in a command.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

/**
 * Desc: 拼装shell命令执行工具类
 */
public class ShellCmdBuilder {

  private static final String TAG = "ShellCmdBuilder";
  private static ShellCmdBuilder instance;
  /**
   * Holds the command being built. takeCommand empties it and reseeds it with the start prefix.
   */
  private        StringBuilder   command = new StringBuilder();
  /**
   * Records which single-use options this command already has. It is cleared along with the
   * buffer.
   */
  private final  Set<String>     options = new HashSet<>();

  private ShellCmdBuilder() {
  }

  public static ShellCmdBuilder get() {
    if (instance == null) {
      instance = new ShellCmdBuilder();
    }
    // Resets the shared buffer, so a chain started earlier and not yet run is lost.
    instance.takeCommand();
    return instance;
  }

  /**
   * Hands back the old text, then clears the buffer and the option set and appends the start
   * prefix. The next command therefore begins clean.
   */
  private String takeCommand() {
    String cmd = command.toString();
    command.delete(0, command.length());
    options.clear();
    appendStartCommand();
    LogUtil.debug(TAG, "CMD:" + cmd);
    return cmd;
  }

  /**
   * 用单引号包裹参数，避免被shell解析
   */
  private static String quote(Object arg) {
    // An embedded quote closes the quoting, adds an escaped quote and reopens it. For example,
    // it's becomes 'it'\''s'. A null argument becomes 'null'.
    return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
  }

  public ShellCmdBuilder addCategory(String category) {
    if (TextUtils.isEmpty(category)) {
      return this;
    }
    // Categories are not tracked in options, so each call adds another -c.
    command.append(" -c " + quote(category));
    return this;
  }

  /**
   * 向intent中增加类型为basic类型(包括String、Boolean、Int、Long、Float、URI)的附加数据。
   *
   * @param key
   * @param value
   */
  public ShellCmdBuilder addPram(String key, Object value) {
    // Maps the Java type to the matching am extra flag. For example, addPram("n", 5) appends "
    // --ei 'n' '5'". A null value or any other type adds nothing, and repeated keys are all
    // appended.
    if (value instanceof String) {
      command.append(" --es " + quote(key) + " " + quote(value.toString()));
      return this;
    }
    if (value instanceof Boolean) {
      command.append(" --ez " + quote(key) + " " + quote(value.toString()));
      return this;
    }
    if (value instanceof Integer) {
      command.append(" --ei " + quote(key) + " " + quote(value.toString()));
      return this;
    }
    if (value instanceof Long) {
      command.append(" --el " + quote(key) + " " + quote(value.toString()));
      return this;
    }
    if (value instanceof Float) {
      command.append(" --ef " + quote(key) + " " + quote(value.toString()));
      return this;
    }
    if (value instanceof URI) {
      command.append(" --eu " + quote(key) + " " + quote(value.toString()));
      return this;
    }
    return this;
  }

  public void execShellCmd() {
    String cmd = takeCommand();
    if (TextUtils.isEmpty(cmd)) {
      return;
    }
    ShellUtils.execCmd(cmd);
  }

  public ShellCmdBuilder setAction(String action) {
    if (TextUtils.isEmpty(action)) {
      return this;
    }
    // Only the first action is kept. Later calls are ignored once an action has been set.
    // The same rule applies to -n, -d, -t and -p below.
    if (!options.add(" -a")) {
      return this;
    }
    command.append(" -a " + quote(action));
    return this;
  }

  /**
   * 设置全类名
   *
   * @param packageName 包名
   * @param className   ClassName
   */
  public ShellCmdBuilder setComponent(String packageName, String className) {
    if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
      return this;
    }
    if (!options.add(" -n")) {
      return this;
    }
    // Package and class are joined with "/" into one quoted component, so both must be non-empty.
    command.append(" -n " + quote(packageName + "/" + className));
    return this;
  }

  public ShellCmdBuilder setDataUri(String dataUri) {
    if (TextUtils.isEmpty(dataUri)) {
      return this;
    }
    if (!options.add(" -d")) {
      return this;
    }
    command.append(" -d " + quote(dataUri));
    return this;
  }

  /**
   * 设置Intent类型，Intent.setType()
   *
   * @param mimeType mimeType
   */
  public ShellCmdBuilder setMimeType(String mimeType) {
    if (TextUtils.isEmpty(mimeType)) {
      return this;
    }
    if (!options.add(" -t")) {
      return this;
    }
    command.append(" -t " + quote(mimeType));
    return this;
  }

  public ShellCmdBuilder setPackage(String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return this;
    }
    if (!options.add(" -p")) {
      return this;
    }
    command.append(" -p " + quote(packageName));
    return this;
  }

  private void appendStartCommand() {
    command.append("am start --user 0");
  }
  public static boolean isCmdStartActivity() {
    return false;
  }

  public ShellCmdBuilder addFlags(int flags) {
    // The flags are written as an unquoted decimal number. For example, 0x10000000 becomes " -f
    // 268435456". Each call adds another -f.
    command.append(" -f " + flags);
    return this;
  }
}
