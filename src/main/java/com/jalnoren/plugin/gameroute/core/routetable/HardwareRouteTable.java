/*
 * Routes sound and vibration actions from a route request to the shared sound engine and writes a
 * response back onto the request. handle stores the request first and then switches on the action
 * name. Actions for one sound look up a player by its id in the engine's players map. Actions for
 * all sounds walk that map. Exceptions from engine calls are printed and swallowed, so those
 * actions still answer success. soundDuration and playSound instead reply with a JSON value
 * through callBackJsonSuccess. An action name that matches no case leaves the response unset.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.jalnoren.plugin.gameroute.gamesound.GameSoundDurationCacheManager;
import com.jalnoren.plugin.gameroute.gamesound.GameSoundsCore;
import com.jalnoren.plugin.gameroute.gamesound.GameSoundsPlayer;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.HashMap;
import java.util.Map;

public class HardwareRouteTable extends BBRouteTable {
    public HardwareRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        // The parameter helpers take no request argument, so the request is stored before any of
        // them is called.
        this.request = request;
        switch (request.action) {
            case "changeAudioVolume":
                // getInt takes the default first and the key second, unlike getDouble and
                // getString. For both soundId and volume, -1 marks a missing value.
                int soundId = getInt(-1, "soundId");
                double volume = getDouble("volume", -1d);
                // If either value is absent the volume is not changed. For example, {soundId: 3}
                // with no volume answers a parse error.
                if (soundId == -1 || volume == -1d) {
                    request.response = BBRouteConstant.parseError();
                    return;
                }

                // The double is narrowed to float and applied equally to both channels, so a
                // volume of 0.5 sets left and right to 0.5f.
                float audioVolume = (float) volume;
                if (soundId > -1) {
                    try {
                        // An id with no player in the map, or an empty map, changes nothing but
                        // still answers success.
                        HashMap<Integer, GameSoundsPlayer> players = GameSoundsCore.getInstance().players;
                        if (players != null && !players.isEmpty()) {
                            GameSoundsPlayer player = players.get(soundId);
                            if (player != null) {
                                player.setVolume(audioVolume, audioVolume);
                            }
                        }
                    } catch (Exception e) {
                        // Engine failures are only printed, and the response below is still
                        // success.
                        e.printStackTrace();
                    }
                }

                request.response = BBRouteConstant.success();
                break;
            case "stopSound":
                // soundId is reused from the changeAudioVolume case because all switch cases share
                // one scope.
                soundId = getInt(-1, "soundId");
                if (soundId == -1) {
                    request.response = BBRouteConstant.parseError();
                    return;
                }

                if (soundId > -1) {
                    try {
                        // Stopping by id is left entirely to the engine, which receives the raw
                        // id.
                        GameSoundsCore.getInstance().stop(soundId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                request.response = BBRouteConstant.success();
                break;
            case "stopAllSound":
                try {
                    // No parameters are read. Every sound the engine holds is stopped in one call.
                    GameSoundsCore.getInstance().stopAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                request.response = BBRouteConstant.success();
                break;
            case "resumeSound":
                soundId = getInt(-1, "soundId");
                if (soundId == -1) {
                    request.response = BBRouteConstant.parseError();
                    return;
                }

                if (soundId > -1) {
                    try {
                        HashMap<Integer, GameSoundsPlayer> players = GameSoundsCore.getInstance().players;
                        if (players != null && !players.isEmpty()) {
                            GameSoundsPlayer player = players.get(soundId);
                            if (player != null) {
                                // Resuming calls start on the player found for the id. Unknown ids
                                // are skipped silently.
                                player.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                request.response = BBRouteConstant.success();
                break;
            case "pauseSound":
                soundId = getInt(-1, "soundId");
                if (soundId == -1) {
                    request.response = BBRouteConstant.parseError();
                    return;
                }

                if (soundId > -1) {
                    try {
                        HashMap<Integer, GameSoundsPlayer> players = GameSoundsCore.getInstance().players;
                        if (players != null && !players.isEmpty()) {
                            GameSoundsPlayer player = players.get(soundId);
                            if (player != null) {
                                // Pausing works like resumeSound but calls pause. A missing player
                                // is ignored.
                                player.pause();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                request.response = BBRouteConstant.success();
                break;
            case "resumeAllSound":
                try {
                    HashMap<Integer, GameSoundsPlayer> players = GameSoundsCore.getInstance().players;
                    if (players != null && !players.isEmpty()) {
                        HashMap<Integer, GameSoundsPlayer> finalPlayers = players;
                        // Each entry's player is fetched again by its key and started. Null
                        // players are skipped.
                        for (Map.Entry<Integer, GameSoundsPlayer> entry : finalPlayers.entrySet()) {
                            GameSoundsPlayer player = players.get(entry.getKey());
                            if (player != null) {
                                player.start();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                request.response = BBRouteConstant.success();
                break;
            case "pauseAllSound":
                try {
                    HashMap<Integer, GameSoundsPlayer> players = GameSoundsCore.getInstance().players;
                    if (players != null && !players.isEmpty()) {
                        HashMap<Integer, GameSoundsPlayer> finalPlayers = players;
                        // Every player in the map is paused in the same way resumeAllSound starts
                        // them.
                        for (Map.Entry<Integer, GameSoundsPlayer> entry : finalPlayers.entrySet()) {
                            GameSoundsPlayer player = players.get(entry.getKey());
                            if (player != null) {
                                player.pause();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                request.response = BBRouteConstant.success();
                break;
            case "vibrate":
                try {
                    // The vibration length is fixed at 40 milliseconds, and no request parameters
                    // are read for this action.
                    Vibrator vibrator = (Vibrator) BBHelper.getAppContext()
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(40);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request.response = BBRouteConstant.success();
                break;
            case "soundDuration":
                // The name is the only input. An empty or absent name answers a parse error before
                // the cache or engine is consulted.
                String soundName = getString("soundName", "");
                if (TextUtils.isEmpty(soundName)) {
                    request.response = BBRouteConstant.parseError();
                    return;
                }

                Float duration = 0f;
                try {
                    if (soundName != null) {
                        // The duration cache is read first. A missing entry and a stored 0 both
                        // count as a miss, so the engine is asked and its answer is cached under
                        // the name. A sound whose duration really is 0 is therefore queried again
                        // on every call.
                        duration = GameSoundDurationCacheManager.getInstance().durationCache.get(soundName);
                        duration = duration != null ? duration : 0f;
                        if (duration == 0f) {
                            duration = GameSoundsCore.getInstance()
                                    .getSoundDuration(soundName);
                            GameSoundDurationCacheManager.getInstance()
                                    .durationCache.put(soundName, duration);
                        }
                    }
                } catch (Throwable e) {
                    // Throwable is caught, so even errors leave duration at whatever value it last
                    // held, 0 if the cache read failed.
                    e.printStackTrace();
                }
                // The value is divided by 1000 before it is sent, so a stored 1500 goes out as
                // 1.5.
                duration = duration / 1000;
                // The value is widened to double so that the JSON reply is a plain number.
                callBackJsonSuccess(GsonUtils.toJson((double) duration));
                break;
            case "playSound":
                soundName = getString("soundName", "");
                boolean isLoop = getBoolean("isLoop");
                if (TextUtils.isEmpty(soundName)) {
                    request.response = BBRouteConstant.parseError();
                    return;
                }

                // playSoundId stays -1 when play throws, and that -1 is then sent back to the
                // caller.
                int playSoundId = -1;
                try {
                    if (soundName != null) {
                        playSoundId = GameSoundsCore.getInstance().play(soundName, isLoop);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The value returned by play is serialized as a bare JSON number.
                String responseMsg = GsonUtils.toJson(playSoundId);
                callBackJsonSuccess(responseMsg);
                break;
        }
    }
}
