/*
 * Same startup logic as the parent, under its own worker-thread name.
 */
package com.ralbetec.jalnoren.world.service;

public class GameStartUpSubService extends GameStartUpService {

    public GameStartUpSubService() {
        super("GameStartUpSubService");
    }
}
