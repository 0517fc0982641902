/*
 * Holds three integer settings, primary, secondary and current, reachable through the annotation's
 * state constant. ConfigState has a single instance, but its fields are static, so every getter
 * and setter reads or writes the same process-wide values no matter which reference is used.
 */
package com.jalnoren.plugin.adbase.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public final class KeywordState {

    @Retention(RetentionPolicy.RUNTIME)
    public @interface KeywordConfig {

        /**
         * Interface fields are implicitly public static final, so this is a constant pointing at
         * the singleton.
         */
        @NotNull
        ConfigState state = ConfigState.INSTANCE;

        final class ConfigState {

            @NotNull
            static final ConfigState INSTANCE = new ConfigState();

            private static int primary = 1;

            private static int secondary = 2;

            private static int current;

            private ConfigState() {
            }

            public final void setSecondary(final int secondary) {
                ConfigState.secondary = secondary;
            }

            public final int getPrimary() {
                return primary;
            }

            public final int getSecondary() {
                return secondary;
            }

            public final int getCurrent() {
                return current;
            }

            public final void setPrimary(final int primary) {
                ConfigState.primary = primary;
            }

            public final void setCurrent(final int current) {
                ConfigState.current = current;
            }

        }

    }

}
