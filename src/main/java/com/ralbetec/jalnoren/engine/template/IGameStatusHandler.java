package com.ralbetec.jalnoren.engine.template;

/**
 * Told each game status the engine reports (started, paused, exited, ...).
 */
public interface IGameStatusHandler {
    void gameStatus(String status);
}
