/*
 * Builds 'am start --user 0' command lines in one shared instance. get() resets the buffer, the
 * chained setters append options, and execShellCmd takes the finished text, resets again and
 * passes it to ShellUtils.execCmd. Single-valued options (-a, -n, -d, -t, -p) are recorded in a
 * set, so only the first of each per command is kept; flags, categories and extras may repeat.
 * Because the buffer and set are shared, each command must be built and executed in one
 * uninterrupted chain.
 */
package com.ralbetec.jalnoren.plugins;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import unnamed.ArgFormatter;

class ShellCmdBuilder {
	private static final String TAG = "ShellCmdBuilder";

	private static ShellCmdBuilder shellCmdBuilder = null;

	private StringBuilder cmdSB = new StringBuilder();

	private final Set<String> options = new HashSet<>();

	private ShellCmdBuilder() {

	}

	private void addStartHead() {
		cmdSB.append("am start --user 0");
	}

	/**
	 * Returns the one shared instance, created lazily. The getShellCmd call discards anything left
	 * in the buffer and starts a fresh 'am start --user 0' command.
	 */
	public static ShellCmdBuilder get() {
		if (shellCmdBuilder == null) {
			shellCmdBuilder = new ShellCmdBuilder();
		}
		shellCmdBuilder.getShellCmd();
		return shellCmdBuilder;
	}

	/**
	 * Returns the current text, then clears the buffer and option set and appends the head again,
	 * so after the first call the buffer is never empty.
	 */
	private String getShellCmd() {
		String cmdstr = cmdSB.toString();
		cmdSB.delete(0, cmdSB.length());
		options.clear();
		addStartHead();
		L.log(TAG, "CMD:".concat(cmdstr));
		return cmdstr;
	}

	public static boolean isCmdStartActivity() {
		return false;
	}

	public ShellCmdBuilder addCategory(String category) {
		if (TextUtils.isEmpty(category)) return this;
		cmdSB.append(" -c " + category);
		return this;
	}

	/**
	 * For example, FLAG_ACTIVITY_NEW_TASK appends ' -f 268435456'.
	 */
	public ShellCmdBuilder addFlags(int flag) {
		cmdSB.append(" -f " + flag);
		return this;
	}

	/**
	 * Picks the am extra option by the value's type: String --es, Boolean --ez, Integer --ei, Long
	 * --el, Float --ef, java.net.URI --eu. Any other type, including null, appends nothing.
	 */
	public ShellCmdBuilder addPram(String key, Object value) {
		if (value instanceof String) {
			cmdSB.append(ArgFormatter.concatArgs(" --es ", key, " ").append(value.toString()).toString());
		} else if (value instanceof Boolean) {
			cmdSB.append(ArgFormatter.concatArgs(" --ez ", key, " ").append(value.toString()).toString());
		} else if (value instanceof Integer) {
			cmdSB.append(ArgFormatter.concatArgs(" --ei ", key, " ").append(value.toString()).toString());
		} else if (value instanceof Long) {
			cmdSB.append(ArgFormatter.concatArgs(" --el ", key, " ").append(value.toString()).toString());
		} else if (value instanceof Float) {
			cmdSB.append(ArgFormatter.concatArgs(" --ef ", key, " ").append(value.toString()).toString());
		} else if (value instanceof URI) {
			cmdSB.append(ArgFormatter.concatArgs(" --eu ", key, " ").append(value.toString()).toString());
		}
		return this;
	}

	public void execShellCmd() {
		String cmd = getShellCmd();
		if (TextUtils.isEmpty(cmd)) return;
		com.ralbetec.jalnoren.baseservice.utils.ShellUtils.execCmd(cmd);
	}

	public ShellCmdBuilder setAction(String action) {
		if (TextUtils.isEmpty(action)) return this;
		// Set.add returns false when -a was already used in this command, so a second setAction is
		// ignored and the first action stays.
		if (!options.add(" -a")) {
			return this;
		}
		cmdSB.append(" -a " + action);
		return this;
	}

	public ShellCmdBuilder setComponent(String packageName, String className) {
		if (TextUtils.isEmpty(packageName)) return this;
		if (TextUtils.isEmpty(className)) return this;
		if (!options.add(" -n")) {
			return this;
		}
		cmdSB.append(" -n " + packageName + "/" + className);
		return this;
	}

	public ShellCmdBuilder setDataUri(String uri) {
		if (TextUtils.isEmpty(uri)) return this;
		if (!options.add(" -d")) return this;
		cmdSB.append(" -d " + uri);
		return this;
	}

	public ShellCmdBuilder setMimeType(String mimeType) {
		if (TextUtils.isEmpty(mimeType)) return this;
		if (!options.add(" -t")) return this;
		cmdSB.append(" -t " + mimeType);
		return this;
	}

	public ShellCmdBuilder setPackage(String packageName) {
		if (TextUtils.isEmpty(packageName)) return this;
		if (!options.add(" -p")) return this;
		cmdSB.append(" -p " + packageName);
		return this;
	}
}
