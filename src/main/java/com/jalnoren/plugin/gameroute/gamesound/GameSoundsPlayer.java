/*
 * MediaPlayer that also holds the key it is stored under.
 */
package com.jalnoren.plugin.gameroute.gamesound;

import android.media.MediaPlayer;

public class GameSoundsPlayer extends MediaPlayer {
    public int key;
}
