/*
 * Singleton ILog adapter that forwards verbose, debug, info, warn, error, JSON and XML logging to
 * LogUtil with the same arguments. showLog, the no-argument level methods and all file overloads
 * have empty bodies, so those calls are accepted and dropped.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.android.base.module.ILog;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.File;

public class BaseLogProxy implements ILog{
    /**
     * Created when the class loads; getInstance always returns this same object, which
     * BaseLogModule hands out as its module implementation.
     */
    public static final BaseLogProxy instance = new BaseLogProxy();

    public static BaseLogProxy getInstance() {
        return instance;
    }

    public void showLog(boolean isShow) {
    }

    public void v(Object msg) {
        LogUtil.v(msg);
    }

    public void v() {

    }

    /**
     * The tag and varargs go to LogUtil unchanged, so how they are formatted is decided there.
     */
    public void v(String tag, Object... objects) {
        LogUtil.v(tag,objects);
    }

    @Override
    public void d(Object msg) {

        LogUtil.d(msg);
    }

    public void d() {

    }

    @Override
    public void d(String tag, Object... objects) {
        LogUtil.d(tag,objects);
    }

    @Override
    public void i(Object msg) {
        LogUtil.i(msg);
    }

    public void i() {

    }

    @Override
    public void i(String tag, Object... objects) {
        LogUtil.i(tag,objects);
    }

    public void w(Object msg) {
        LogUtil.w(msg);
    }

    public void w() {

    }

    @Override
    public void w(String tag, Object... objects) {
        LogUtil.w(tag,objects);
    }

    @Override
    public void e(Object msg) {
        LogUtil.e(msg);
    }

    public void e() {

    }

    @Override
    public void e(String tag, Object... objects) {
        LogUtil.e(tag,objects);
    }

    /**
     * The tag overloads of json and xml keep the tag as the first argument to LogUtil's matching
     * method.
     */
    public void json(String msg) {
        LogUtil.json(msg);
    }

    public void json(String tag, String msg) {
        LogUtil.json(tag,msg);
    }

    public void xml(String msg) {
        LogUtil.xml(msg);
    }

    public void xml(String tag, String msg) {
        LogUtil.xml(tag,msg);
    }

    public void file(File targetDirectory, Object msg) {

    }

    public void file(String tag, File targetDirectory, Object msg) {

    }

    public void file(String tag, File targetDirectory, String fileName, Object msg) {

    }
}
