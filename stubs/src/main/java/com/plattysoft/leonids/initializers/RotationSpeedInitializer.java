// Stand-in for the Leonids particle library (not served): holds the rotation speed range.
package com.plattysoft.leonids.initializers;

public class RotationSpeedInitializer implements ParticleInitializer {
    public float mMinRotationSpeed;
    public float mMaxRotationSpeed;
}
