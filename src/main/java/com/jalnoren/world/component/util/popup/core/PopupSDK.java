/*
 * Holds static settings that BasePopup reads: eyeConfig enables EyeHelper.addEyeView, and
 * crashReporter enables exception reporting.
 */
package com.jalnoren.world.component.util.popup.core;

import unnamed.CrashReporter;
import unnamed.DrawingOrderCallback;

/**
 * Desc：Popup window initialization configuration
 * 弹窗初始化配置
 */
public class PopupSDK {

    public static DrawingOrderCallback eyeConfig;
    public static CrashReporter crashReporter;

    public interface PopupInitCallBack {
    }

}
