package com.jalnoren.utils.rxbus.event;

/**
 * Posted on KidsRxBus when a game reports its state through the world route (gameStatus).
 */
public class GameCallBackEvent {

    public enum Action { Enter, Exit, Default }

    public final Action action;

    public GameCallBackEvent(Action action) {
        this.action = action;
    }
}
