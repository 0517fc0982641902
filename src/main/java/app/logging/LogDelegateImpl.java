/*
 * Implements the logging delegate by forwarding every call straight to the static method of the
 * same name on LogPrinter, passing the arguments through unchanged. The class keeps no state of
 * its own, so separate instances behave identically, and any configuration such as whether logs
 * are shown is left to LogPrinter.
 */
package app.logging;

import java.io.File;

import app.logger.LogPrinter;

/**
 * 自己的日志封装实现类。
 *
 */
public class LogDelegateImpl implements LogDelegate {

    @Override
    public void printLog(int priority, boolean isErrorMode, String msg) {
        // The priority argument is not forwarded; only the error-mode flag and the message reach
        // LogPrinter, so a caller cannot choose a level through this method.
        LogPrinter.printLog(isErrorMode, msg);
    }

    @Override
    public void showLog(boolean isShow) {
        LogPrinter.showLog(isShow);
    }

    @Override
    public void d() {
        LogPrinter.d();
    }

    @Override
    public void json(String json) {
        LogPrinter.json(json);
    }

    @Override
    public void d(Object object) {
        LogPrinter.d(object);
    }

    @Override
    public void d(String message, Object... args) {
        LogPrinter.d(message, args);
    }

    @Override
    public void e() {
        LogPrinter.e();
    }

    @Override
    public void xml(String xml) {
        LogPrinter.xml(xml);
    }

    @Override
    public void e(Object object) {
        LogPrinter.e(object);
    }

    @Override
    public void e(String message, Object... args) {
        LogPrinter.e(message, args);
    }

    @Override
    public void i() {
        LogPrinter.i();
    }

    @Override
    public void file(File targetDirectory, Object data) {
        LogPrinter.file(targetDirectory, data);
    }

    @Override
    public void i(Object object) {
        LogPrinter.i(object);
    }

    @Override
    public void i(String message, Object... args) {
        LogPrinter.i(message, args);
    }

    @Override
    public void v() {
        LogPrinter.v();
    }

    @Override
    public void v(Object object) {
        LogPrinter.v(object);
    }

    @Override
    public void v(String message, Object... args) {
        LogPrinter.v(message, args);
    }

    @Override
    public void w() {
        LogPrinter.w();
    }

    @Override
    public void w(Object object) {
        LogPrinter.w(object);
    }

    @Override
    public void w(String message, Object... args) {
        LogPrinter.w(message, args);
    }

    @Override
    public void json(String json, String tag) {
        LogPrinter.json(json, tag);
    }

    @Override
    public void xml(String xml, String tag) {
        LogPrinter.xml(xml, tag);
    }

    @Override
    public void file(String tag, File targetDirectory, Object data) {
        // The tag comes first here but second in the json and xml tag overloads; each overload
        // keeps the order of the matching LogPrinter parameters.
        LogPrinter.file(tag, targetDirectory, data);
    }
    @Override
    public void file(String fileInputPath, File fileOutputPath, String tag, Object format) {
        // Forwards both paths, the tag and the format object in the order they are received.
        LogPrinter.file(fileInputPath, fileOutputPath, tag, format);
    }

}
