package com.ralbetec.android.base.module;

import java.io.File;

/**
 * The log module's interface. The leveled message calls must be implemented; the others do
 * nothing unless an implementation overrides them.
 */
public interface ILog {

    void d(Object msg);

    void d(String tag, Object... args);

    void i(Object msg);

    void i(String tag, Object... args);

    void w(String tag, Object... args);

    void e(Object msg);

    void e(String tag, Object... args);

    default void showLog(boolean isShow) {
    }

    default void d() {
    }

    default void i() {
    }

    default void v() {
    }

    default void w() {
    }

    default void e() {
    }

    default void v(Object msg) {
    }

    default void w(Object msg) {
    }

    default void v(String tag, Object... args) {
    }

    default void json(String json) {
    }

    default void json(String json, String tag) {
    }

    default void xml(String xml) {
    }

    default void xml(String xml, String tag) {
    }

    default void file(File targetDirectory, Object data) {
    }

    default void file(String tag, File targetDirectory, Object data) {
    }

    default void file(String tag, File targetDirectory, String fileName, Object data) {
    }
}
