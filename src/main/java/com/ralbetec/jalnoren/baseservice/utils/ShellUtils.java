/*
 * Runs shell commands by starting one sh process, or su when root is asked for. It writes each
 * command as a line to the process's stdin and finishes with exit. The overloads all turn their
 * input into a String[] and, unless told otherwise, collect output. The main method waits for the
 * exit code, optionally gathers stdout and stderr as text, always closes the input stream and
 * destroys the process, and returns everything in a CommandResult. Failures are printed rather
 * than thrown, so the caller checks result instead.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Desc: Shell执行工具类
 */
public final class ShellUtils {

  private ShellUtils() {
    // Throwing here also blocks instantiation that gets past the private constructor.
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  public static CommandResult execCmd(final String command) {
    return execCmd(new String[]{command}, false, true);
  }

  public static CommandResult execCmd(final String command, final boolean isRoot) {
    return execCmd(new String[]{command}, isRoot, true);
  }

  public static CommandResult execCmd(final List<String> commands, final boolean isRoot) {
    // A null list is passed on as a null array, which yields a result of -1.
    return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
  }

  public static CommandResult execCmd(final String[] commands, final boolean isRoot) {
    return execCmd(commands, isRoot, true);
  }

  public static CommandResult execCmd(final String command, final boolean isRoot, final boolean isNeedResultMsg) {
    return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
  }

  public static CommandResult execCmd(final List<String> commands, final boolean isRoot, final boolean isNeedResultMsg) {
    return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
  }

  public static CommandResult execCmd(final String[] commands, final boolean isRoot, final boolean isNeedResultMsg) {
    DataOutputStream dataOS = null;
    // Stays -1 when there are no commands or when starting, reading or waiting on the process
    // throws.
    int result = -1;
    if (commands == null || commands.length == 0) {
      return new CommandResult(result, null, null);
    }
    Process process = null;
    BufferedReader successBR = null;
    BufferedReader errorBR = null;
    StringBuilder successMsg = null;
    StringBuilder errorMsg = null;
    try {
      // One shell process runs every command in order, so a command can affect the ones after it,
      // for example by changing directory.
      process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
      dataOS = new DataOutputStream(process.getOutputStream());
      for (String command : commands) {
        // Null entries are skipped, so the other commands still run.
        if (command == null) continue;
        // getBytes uses the platform default charset.
        dataOS.write(command.getBytes());
        dataOS.writeBytes("\n");
        dataOS.flush();
      }
      // Without "exit" the shell would keep reading stdin, and neither the reads nor waitFor
      // would return.
      dataOS.writeBytes("exit\n");
      dataOS.flush();
      if (isNeedResultMsg) {
        successMsg = new StringBuilder();
        errorMsg = new StringBuilder();
        // Output is read before waiting for the exit, so a shell that fills its pipe is not left
        // blocked. Lines are joined with no separator, so "a\nb" becomes "ab".
        successBR = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        errorBR = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
        String line;
        while ((line = successBR.readLine()) != null) {
          successMsg.append(line);
        }
        // stderr is read only after stdout has reached end of stream.
        while ((line = errorBR.readLine()) != null) {
          errorMsg.append(line);
        }
      }
      // waitFor returns the shell's exit status, which is that of the last command run before
      // exit.
      result = process.waitFor();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (dataOS != null) {
          dataOS.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Destroying the process makes sure it ends within this call, even after an exception.
      if (process != null) {
        process.destroy();
      }
    }
    // Both messages are null when output was not requested or the process failed to start. They
    // may hold partial text if reading threw.
    return new CommandResult(
        result,
        successMsg == null ? null : successMsg.toString(),
        errorMsg == null ? null : errorMsg.toString()
    );
  }

  /**
   * Plain holder for a run's outcome: the exit code, -1 on failure or for no commands, plus stdout
   * and stderr text with line breaks removed.
   */
  public static class CommandResult {

    public         int    result;
    public         String successMsg;
    public         String errorMsg;

    public CommandResult(int result, String successMsg, String errorMsg) {
      this.result = result;
      this.successMsg = successMsg;
      this.errorMsg = errorMsg;
    }
  }
}
