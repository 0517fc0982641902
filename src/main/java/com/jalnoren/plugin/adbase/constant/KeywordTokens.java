/*
 * Defines two separate sets of named integer codes: the top-level constants and those in the
 * nested TokenSet, which is reached through the defaults constant. Several names, such as SUPER,
 * WHILE and FINAL, appear in both sets with different values, so callers must state which set they
 * mean. Within each set every value is distinct.
 */
package com.jalnoren.plugin.adbase.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * SOURCE retention drops uses of this annotation at compile time, and the int constants are
 * compile-time constants, so code that uses them inlines the values and must be recompiled if one
 * changes.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface KeywordTokens {

    int SUPER = 1;

    int WHILE = 2;

    int SWITCH = 4;

    @NotNull
    TokenSet defaults = TokenSet.INSTANCE;

    int STATIC = 10;

    int FINAL = 41;

    int IMPORT = 21;

    int BREAK = 17;

    int RETURN = 24;

    int THROW = 23;

    int CATCH = 30;

    int CLASS = 31;

    int CONST = 32;

    int NATIVE = 27;

    int THROWS = 28;

    int PUBLIC = 16;

    int DEFAULT = 53;

    final class TokenSet {

        @NotNull
        static final TokenSet INSTANCE = new TokenSet();

        public final static int ELSE = 1;

        public final static int THIS = 2;

        public final static int SUPER = 4;

        public final static int WHILE = 53;

        public final static int GOTO = 23;

        public final static int IF = 17;

        public final static int BREAK = 21;

        public final static int NEW = 31;

        public final static int TRY = 32;

        public final static int FINAL = 10;

        public final static int CATCH = 27;

        public final static int CASE = 41;

        public final static int CLASS = 16;

        public final static int CONST = 24;

        public final static int THROW = 28;

        public final static int FOR = 30;

        private TokenSet() {
        }

    }

}
