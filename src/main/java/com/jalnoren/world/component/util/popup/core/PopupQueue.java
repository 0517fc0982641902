/*
 * Keeps two shared maps keyed by Activity: the popup holding the screen slot, and a FIFO queue of
 * popups waiting, which BasePopup.showQueued fills. onPopupDismissed runs from
 * BasePopup.onDismiss, frees the slot and gives it to the next queued popup that is still usable.
 */
package com.jalnoren.world.component.util.popup.core;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Queue;

/**
 * Desc：弹窗队列
 */
public class PopupQueue {

    public static final HashMap<Activity, BasePopup> activePopups = new HashMap<>();
    public static final HashMap<Activity, Queue<BasePopup>> pendingQueues = new HashMap<>();

    public static void onPopupDismissed(BasePopup popup) {
        // 获取当前弹窗所属的Activity
        final Context context = popup.context;
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // 移除当前已关闭的弹窗
            final BasePopup active = PopupQueue.activePopups.get(activity);
            // The slot is cleared only when this popup owns it, so a popup closed out of order
            // does not evict the one on screen.
            if (active == popup) {
                PopupQueue.activePopups.remove(activity);
            }
            Queue<BasePopup> dismissedPopupQueue = PopupQueue.pendingQueues.get(activity);
            if (dismissedPopupQueue != null) {
                dismissedPopupQueue.remove(popup);
            }
            // 另一个弹窗仍在显示时不显示下一个
            if (active != null && active != popup) {
                return;
            }
            // 获取下一个要显示的弹窗
            Queue<BasePopup> queue = PopupQueue.pendingQueues.get(activity);
            // 从队列中取出下一个弹窗并显示
            if (queue != null) {
                BasePopup nextPopup;
                while (true) {
                    nextPopup = queue.poll();
                    if (nextPopup == null) {
                        break;
                    }
                    // 略过已经销毁的弹窗
                    if (nextPopup.isDestroyed() || nextPopup.context == null) {
                        continue;
                    }
                    PopupQueue.activePopups.put(activity, nextPopup);
                    nextPopup.show();
                    return;
                }
            }
        }
    }
}
