/*
 * Plays short sound effects through KidsSoundUtil and lets the user's sound setting decide whether
 * they are heard. The constructor registers this manager as the host-call target for
 * SoundPredicate and adds a SoundPredicate to KidsSoundUtil's predicate list. Every sound started
 * through play is tagged with the shared lock object, so stopSound can find exactly those players
 * in KidsSoundUtil's map, which is keyed by that tag.
 */
package com.jalnoren.color.utils.sound;

import com.jalnoren.color.utils.KidsSoundUtil;
import com.jalnoren.color.utils.UIUtil;

import com.jalnoren.color.managers.UserManager;

import unnamed.HostCall;
import unnamed.HostLambda;
import unnamed.SoundPredicate;

public class SoundManager implements HostCall {

    public static SoundManager instance;
    /**
     * The three paint-click variants.
     */
    public final SoundType[] clickSounds = new SoundType[]{SoundType.ClickPaint1, SoundType.ClickPaint2, SoundType.ClickPaint3};
    /**
     * Tag object passed with each sound from play; stopSound uses it as the lookup key.
     */
    public final Object lock = new Object();

    public SoundManager(){
        HostLambda.register(SoundPredicate.class, this);
        KidsSoundUtil.getInstance().predicates.add(new SoundPredicate());
    }

    /** The sound predicate: a sound plays only while the colour sound setting is on. */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        return UserManager.isSoundOn();
    }

    /**
     * Checks, locks on the class, then checks again, so concurrent first calls build one manager.
     */
    public static SoundManager getInstance(){
        if(instance==null){
            synchronized (SoundManager.class){
                if(instance==null){
                    instance=new SoundManager();
                }
            }
        }
        return instance;
    }

    public void playSound(Object obj, SoundType type) {
        // Every SoundType sets the flag to false, so this early return is never taken for the
        // current types.
        if (type.isNeedLimitMemoryUsage() && UIUtil.needLimitMemoryUsage()) {
            return;
        }
        KidsSoundUtil.getInstance().play(type.getRawId(), obj);
    }

    public final void play(SoundType type) {
        playSound(lock, type);
    }

    /** Stops the sounds this manager started (they all play under its lock). */
    public final void stopSound() {
        java.util.List<KidsSoundUtil.Player> players = KidsSoundUtil.getInstance().kidsSoundUtilHashMap.get(lock);
        if (players != null) {
            for (KidsSoundUtil.Player player : players) {
                player.stop(false);
            }
        }
    }

    public final void playClick() {
        play(SoundType.Click);
    }
}
