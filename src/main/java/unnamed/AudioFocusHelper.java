/*
 * Releases audio focus held through an AudioFocusRequest, returning the AudioManager's result
 * code.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** API 26+ audio focus release. */
public class AudioFocusHelper {

    public static int abandonAudioFocusRequest(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }
}
