package unnamed;

import android.media.MediaPlayer;
import android.os.VibrationEffect;

/** API 26+ helpers the shrinker gathered under one name: exact seeking and the shake bar's buzz. */
public class MediaPlayerSeeker {

    public static void seekTo(MediaPlayer mediaPlayer, int position) {
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }

    /** 400 ms at the default strength, as the pre-26 branch vibrates. */
    public static VibrationEffect createVibrationEffect() {
        return VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
