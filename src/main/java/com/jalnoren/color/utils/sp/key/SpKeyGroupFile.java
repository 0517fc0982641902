/*
 * Lists the keys of the model group file. The two json keys are strings, and the unzip flag is a
 * Boolean.
 */
package com.jalnoren.color.utils.sp.key;

import com.jalnoren.color.utils.sp.ISpKey;

/**
 * Dress-up model config: server and installed json per model, and whether the local copy is unzipped.
 */
public enum SpKeyGroupFile implements ISpKey {

    ModelConfigInstallJson(String.class, "ModelConfigInstallJson", ""),
    /**
     * The default is null rather than false, so a read with nothing stored gives null. Callers can
     * tell "never set" apart from false.
     */
    ModelConfigLocalUnzip(Boolean.class, "ModelConfigLocalUnzip", null),
    ModelConfigServerJson(String.class, "ModelConfigServerJson", "");

    private final String key;
    private final Object defaultValue;
    private static final String FILE_NAME = "KidsSP_GroupFile";

    <T> SpKeyGroupFile(Class<T> type, String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
