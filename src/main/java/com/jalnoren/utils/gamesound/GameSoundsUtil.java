/*
 * Static entry points over GameSoundsCore for game code. Most methods catch and print exceptions,
 * treat -1 as the token for "no sound" and skip negative tokens. The three lifecycle methods at
 * the end call through unguarded. Durations go through the cache manager and come back in seconds.
 */
package com.jalnoren.utils.gamesound;

/**
 * 游戏内声音工具
 */
public class GameSoundsUtil {

    /** 改变音量 */
    public static void changeAudioVolume(int sourceToken, float volume) {
        // Negative tokens are ignored, such as the -1 that playSound returns for a null name.
        if (sourceToken > -1) {
            try {
                GameSoundsCore.getInstance().changeAudioVolume(sourceToken, volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 获取声音的时长 */
    public static float getSoundDuration(String dataSource) {
        // Falls back to 0 seconds for a null path or any error.
        float duration = 0;
        if (dataSource != null) {
            try {
                duration = GameSoundDurationCacheManager.getInstance().gerDuration(dataSource);
                //如果缓存管理器中没有改声音文件的信息，则进行计算，并且记录到缓存管理器中
                if (duration == 0) {
                    duration = GameSoundsCore.getInstance().getSoundDuration2(dataSource);
                    GameSoundDurationCacheManager.getInstance().putDuration(dataSource, duration);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Cached values are milliseconds, so 2500 becomes 2.5 seconds.
        return duration / 1000f;
    }

    /** 长声音是否正在播放 */
    public static boolean longSoundIsPlaying(int soundToken) {
        boolean isPlaying = false;
        try {
            isPlaying = GameSoundsCore.getInstance().longSoundIsPlaying(soundToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPlaying;
    }

    /** 暂停所有声音播放 */
    public static void pauseAllSound() {
        try {
            GameSoundsCore.getInstance().pauseAllSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 暂停指定声音播放 */
    public static void pauseSound(int sourceToken) {
        if (sourceToken > -1) {
            try {
                GameSoundsCore.getInstance().pauseSound(sourceToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 播放指定声音（是否循环） */
    public static int playSound(String soundName, boolean isLoop) {
        // Stays -1 for a null name or an exception. A sound that fails to load still gets its id
        // from GameSoundsCore.
        int sourceToken = -1;
        if (soundName != null) {
            try {
                sourceToken = GameSoundsCore.getInstance().playSound(soundName, isLoop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sourceToken;
    }

    /** 恢复所有声音 */
    public static void resumeAllSound() {
        try {
            GameSoundsCore.getInstance().resumeAllSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 恢复指定声音 */
    public static void resumeSound(int sourceToken) {
        if (sourceToken > -1) {
            try {
                GameSoundsCore.getInstance().resumeSound(sourceToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 停止所有声音播放 */
    public static void stopAllSound() {
        try {
            GameSoundsCore.getInstance().stopAllSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 停止指定声音 */
    public static void stopSound(int sourceToken) {
        if (sourceToken > -1) {
            try {
                GameSoundsCore.getInstance().stopSound(sourceToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private GameSoundsUtil() {

    }

    /**
     * Unlike the other methods, the three lifecycle calls let exceptions propagate to the caller.
     */
    public static void onDestroy(){
         GameSoundsCore.getInstance().onDestroy();
    }

    public static void onPause(){
        GameSoundsCore.getInstance().onPause();
    }

    public static void onResume(){
       GameSoundsCore.getInstance().onResume();
    }

}
