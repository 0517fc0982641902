/*
 * Holds two deprecated static logging entry points; both bodies are empty, so any call returns
 * without effect.
 */
package avatar;

import com.ralbetec.android.base.module.IPersistAvatars;

public final class AvatarLogger {

    @Deprecated
    public static void logAvatar(IPersistAvatars avatars, String key, Object value) {
    }

    @Deprecated
    public static void logAvatarWithFlag(IPersistAvatars avatars, String key, Object value,
            boolean flag) {
    }
}
