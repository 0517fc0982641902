package com.jalnoren.aiolos.event;

/**
 * The session's logic parts; the device init is the one the events wait on.
 */
public class SessionLogic {
    private static final SessionLogic instance = new SessionLogic();
    private final InitLogic initLogic = new InitLogic();

    public static SessionLogic getInstance() {
        return instance;
    }

    public InitLogic getInitLogic() {
        return initLogic;
    }
}
