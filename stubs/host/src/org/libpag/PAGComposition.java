// Test-host stand-in for libpag's PAGComposition: libpag renders through its native library, which the JVM host has not.
package org.libpag;

public class PAGComposition {
}
