package com.jalnoren.aiolos.interfaces;

/** Told when Aiolos has sent what it holds at the app's exit. */
public interface IOnExitListener {
    void onExit();
}
