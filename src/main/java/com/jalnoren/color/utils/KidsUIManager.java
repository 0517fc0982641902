/*
 * Holds shared UI-task state: a static UiListener slot and a copy-on-write task list, with no
 * behaviour of their own.
 */
package com.jalnoren.color.utils;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.UiListener;

/**
 * 功能：界面任务管理
 */
public class KidsUIManager {
    public interface KidsUiTask extends Runnable {

    }

    public static UiListener uiListener;

    public static final CopyOnWriteArrayList tasks = new CopyOnWriteArrayList<>();

}
