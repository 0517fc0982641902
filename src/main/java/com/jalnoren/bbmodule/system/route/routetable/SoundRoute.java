/*
 * Turns sound route requests into PlatformSystem calls: setRequest dispatches on the api name.
 * Handlers that need input read and check it, then either report success or send back the
 * platform's return value. Calls that act on all sounds, and vibrate, read no parameters.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteResponses;
import app.route.RouteUrl;
import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;

public class SoundRoute extends BaseRouteHandler{

    private void resumeAllSound(){
        PlatformSystem.resumeAllSound();
        setResponse(RouteResponses.success());
    }

    private void resumeSound(){
        // -1 is the default when soundId is absent and is treated as missing, so an id of -1 is
        // always rejected. stopSound and pauseSound use the same sentinel.
        int soundId = getInt("soundId", -1);
        if (soundId == -1) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.resumeSound(soundId);
        setResponse(RouteResponses.success());
    }

    private void changeAudioVolume(){
        int soundId = getInt("soundId", -1);
        double volume = getDouble("volume", -1);
        // volume also uses -1 as its missing marker, so 0 is accepted as a volume.
        if (soundId == -1 || volume == -1) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        // The int id becomes a string by concatenation, so 12 becomes "12", and the double volume
        // is narrowed to float.
        PlatformSystem.changeAudioVolume("" + soundId, (float)volume);
        setResponse(RouteResponses.success());
    }

    private void pauseAllSound(){
        PlatformSystem.pauseAllSound();
        setResponse(RouteResponses.success());
    }

    private void stopSound(){
        int soundId = getInt("soundId", -1);
        if (soundId == -1) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.stopSound(soundId);
        setResponse(RouteResponses.success());
    }

    private void pauseSound(){
        int soundId = getInt("soundId", -1);
        if (soundId == -1) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        PlatformSystem.pauseSound(soundId);
        setResponse(RouteResponses.success());
    }

    private void playSound(){
        String soundName = getStringOrEmpty("soundName");
        boolean isLoop = getBooleanOrFalse("isLoop");
        if (TextUtils.isEmpty(soundName)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        // The int returned by playSound is sent back unchanged; isLoop defaults to false.
        int res = PlatformSystem.playSound(soundName, isLoop);
        sendInt(res);
    }

    private void vibrate(){
        PlatformSystem.vibrate();
        setResponse(RouteResponses.success());
    }

    private void getSoundDuration(){
        String soundName = getStringOrEmpty("soundName");
        if (TextUtils.isEmpty(soundName)) {
            setResponse(RouteResponses.linkParseError());
            return;
        }
        // The float duration is widened to double for sendDouble, so 1.5f is sent as 1.5.
        float res = PlatformSystem.soundDuration(soundName);
        sendDouble(res);
    }

    private void stopAllSound(){
        PlatformSystem.stopAllSound();
        setResponse(RouteResponses.success());
    }


    @Override
    public void setRequest(RouteUrl request) {
        super.setRequest(request);
        // The api name soundDuration maps to getSoundDuration and the other names match their
        // handlers. An unknown name sets no response here.
        switch (request.api){
            case "resumeAllSound":
                resumeAllSound();
                break;
            case "resumeSound":
                resumeSound();
                break;
            case "changeAudioVolume":
                changeAudioVolume();
                break;
            case "pauseAllSound":
                pauseAllSound();
                break;
            case "stopSound":
                stopSound();
                break;
            case "pauseSound":
                pauseSound();
                break;
            case "playSound":
                playSound();
                break;
            case "vibrate":
                vibrate();
                break;
            case "soundDuration":
                getSoundDuration();
                break;
            case "stopAllSound":
                stopAllSound();
                break;
        }
    }

    public SoundRoute(String name) {
        super(name);
    }
}
