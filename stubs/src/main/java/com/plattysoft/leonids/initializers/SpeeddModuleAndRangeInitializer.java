// Stand-in for the Leonids particle library (not served): holds the speed and angle range.
package com.plattysoft.leonids.initializers;

public class SpeeddModuleAndRangeInitializer implements ParticleInitializer {
    public float mSpeedMin;
    public float mSpeedMax;
    public int mMinAngle;
    public int mMaxAngle;
}
