package com.ralbetec.jalnoren.baseservice.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ShellUtils runs a command in a shell and hands back its exit code and output. */
public class ShellUtilsTest {

    /** An output larger than the pipe's buffer (about 590 kB here) is read while the shell runs, so the call ends. */
    @Test(timeout = 30000)
    public void aCommandWithALongOutputEndsWithAllOfIt() {
        ShellUtils.CommandResult result = ShellUtils.execCmd("seq 1 100000");
        assertEquals(0, result.result);
        assertTrue(result.successMsg.startsWith("12345678910"));
        assertTrue(result.successMsg.endsWith("99999100000"));
    }
}
