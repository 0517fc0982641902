// Stand-in for the Leonids particle library (not served): holds the acceleration and angle range.
package com.plattysoft.leonids.initializers;

public class AccelerationInitializer implements ParticleInitializer {
    public float mMinValue;
    public float mMaxValue;
    public int mMinAngle;
    public int mMaxAngle;
}
