package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * API 26+ builders the shrinker gathered under one name: the video player's audio focus request and
 * the work notification's channel ("PrincessColor:Work:Notify").
 */
public class AudioFocusRequestBuilder {

    public static final String CHANNEL_ID = "PrincessColor:Work:Notify";
    private static NotificationChannel channel;

    public static AudioFocusRequest.Builder newBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder configure(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(true);
    }

    /** Forgets the channel built before, so the next build makes a fresh one. */
    public static void reset() {
        channel = null;
    }

    public static NotificationChannel build() {
        if (channel == null) {
            channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
        }
        return channel;
    }

    public static void register(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
        notificationChannel.setShowBadge(true);
        channel = notificationChannel;
    }
}
