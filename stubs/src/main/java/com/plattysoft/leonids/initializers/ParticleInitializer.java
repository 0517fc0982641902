// Stand-in for the Leonids particle library (not served): marker for the initializers a ParticleSystem keeps.
package com.plattysoft.leonids.initializers;

public interface ParticleInitializer {
}
