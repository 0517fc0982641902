/*
 * Tests the static screen bookkeeping of RunningAppProcessAssist under Robolectric with a plain
 * Application, so none of the app's own start-up runs.
 */
package com.ralbetec.android.util.process;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The app counts as in the foreground while any of its processes has a live screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunningAppProcessAssistTest {

    @Test
    public void mainScreenStaysCountedWhenAnotherProcessScreenEnds() {
        RunningAppProcessAssist.addActivityOnMain("com.ralbetec.jalnoren.kids", "Main");
        RunningAppProcessAssist.addActivityOnMain("com.ralbetec.jalnoren.kids:world_game", "GameActivity");
        // Only the game process's entry is removed; the assertion fails if removal by IPC also
        // drops the main process's Main entry.
        RunningAppProcessAssist.removeActivityByIPC("com.ralbetec.jalnoren.kids:world_game", "GameActivity");
        assertTrue(RunningAppProcessAssist.isAppForegroundOnMain());
    }
}
