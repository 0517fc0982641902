/*
 * Time curve that ramps from 0 to 1 in the first quarter, holds at 1 through the middle half, and
 * replays the ramp in the last quarter.
 */
package com.ralbetec.jalnoren.world.view.anim;

import android.view.animation.AccelerateInterpolator;

public class ScaleAniInterpolator extends AccelerateInterpolator {

    @Override
    public float getInterpolation(float input) {
        float result;

        //前后四分之一段加速变化，中间保持不变
        if (input > 0 && input < 0.25f) {
            result = super.getInterpolation(input);

        } else if (input >= 0.25 && input <= 0.75f) {
            return 1;

        } else if (input > 0.75f && input <= 1.0f) {
            result = super.getInterpolation(input - 0.75f);

        } else {
            return super.getInterpolation(input);
        }

        // The default accelerate curve is t², so multiplying by 16 makes each quarter end at 1:
        // input 0.125 gives 0.015625 × 16 = 0.25.
        return 16 * result;
    }
}
