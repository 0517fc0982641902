package com.ralbetec.jalnoren.engine.template;

/**
 * The message handler used while none is set on EngineMessageManager: no custom message has an
 * answer, so each gives null.
 */
public class CustomMessageManager implements ICustomMessageManager {
    private static final CustomMessageManager instance = new CustomMessageManager();

    public static CustomMessageManager getInstance() {
        return instance;
    }

    @Override
    public String dispatchMessage(String key, String value) {
        return null;
    }
}
