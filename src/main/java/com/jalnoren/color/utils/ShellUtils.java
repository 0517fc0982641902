/*
 * Declares ShellUtils with a nested static CommandResult class; neither has members.
 */
package com.jalnoren.color.utils;

public final class ShellUtils {
    public static class CommandResult {


    }
}
