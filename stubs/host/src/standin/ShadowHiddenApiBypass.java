package standin;

import org.lsposed.hiddenapibypass.HiddenApiBypass;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for HiddenApiBypass on the JVM host: the library works on ART's internals (its class set-up fails outside
 * a device), and the JVM has no hidden-API restrictions to lift, so an exemption is granted as asked.
 */
@Implements(HiddenApiBypass.class)
public class ShadowHiddenApiBypass {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean addHiddenApiExemptions(String... signaturePrefixes) {
        return true;
    }
}
