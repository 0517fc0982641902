/*
 * Exposes a static initialize entry point whose empty body performs no setup.
 */
package pritedex;

import android.content.Context;

import com.jalnoren.plugins.interfaces.IFirebasePriteDex;

public final class PriteDexInitializer {

    public static void initialize(IFirebasePriteDex config, Context context) {
    }
}
