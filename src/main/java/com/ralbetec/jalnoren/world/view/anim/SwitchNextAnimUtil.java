/*
 * Three static hooks that take a switch-next animation listener; their bodies are empty, so a call
 * does nothing with the listener.
 */
package com.ralbetec.jalnoren.world.view.anim;

public final class SwitchNextAnimUtil {

    public static void ifSwitchNextAnimEnabled(RecBoxAniControl.SwitchNextAnimListener listener) {
    }

    public static void forEachSwitchNextAnim(RecBoxAniControl.SwitchNextAnimListener listener) {
    }

    public static void startSwitchNextAnim(RecBoxAniControl.SwitchNextAnimListener listener) {

    }
}
