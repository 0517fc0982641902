package com.jalnoren.aiolos.interfaces;

/** Told by a logic part (by its class's simple name) that it has sent what it held at the app's exit. */
public interface IExitListener {
    void onFinished(String name);
}
