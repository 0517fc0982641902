/*
 * Makes a one-shot vibration, taking amplitude first although createOneShot takes timing first.
 */
package unnamed;

import android.os.VibrationEffect;

public class VibrationEffects {

    public static VibrationEffect oneShot(int amplitude, long timing) {
        return VibrationEffect.createOneShot(timing, amplitude);
    }
}
