package com.ralbetec.jalnoren.engine.template;

/**
 * Told each game status the engine reports (started, paused, exited, ...).
 */
public interface IGameStatusHandler {
    void gameStatus(String status);

    /** Cancels an automatic exit the handler has scheduled. */
    default void cancelExit() {
    }
}
