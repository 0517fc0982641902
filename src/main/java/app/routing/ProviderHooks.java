/*
 * Static hooks for provider init, release and permission agreement; all three bodies are empty, so
 * calls have no effect.
 */
package app.routing;

import android.content.Context;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

public final class ProviderHooks {

    public static void initProvider(IARouteBaseProvider provider, Context context) {
    }

    public static void releaseProvider(IARouteBaseProvider provider) {
    }

    public static void permissionAgree(IARouteBaseProvider provider) {
    }
}
