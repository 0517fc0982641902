/*
 * Shrinks a web-view activity's root content view to the visible window height when the soft
 * keyboard covers more than a quarter of the screen, and restores the full height when the
 * keyboard closes. assistActivity captures the view and its layout params and registers a
 * ContentHeightLayoutListener, which calls adjustContentHeight on every layout pass. After clear,
 * those calls return early.
 */
package com.jalnoren.plugin.webview.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.plugin.webview.activity.BaseWebViewActivity;

/**
 * 作用：输入法弹起 压缩 Webview 内容
 */
public class AndroidBug5497Workaround {

    public View contentView;
    /**
     * Starts at 0, so the first layout pass always resizes; later passes resize only when the
     * visible height changes.
     */
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentLayoutParams;

    public final void assistActivity (BaseWebViewActivity baseWebViewActivity) {
        FrameLayout content = baseWebViewActivity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);//获取 content 下的根视图
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentHeightLayoutListener(this));
        //获取一个布局的大小参数
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 调整 contentView 的高度
     */
    public static void adjustContentHeight (AndroidBug5497Workaround bug5497Workaround) {
        if (bug5497Workaround.contentView != null) {
            Rect r = new Rect();
            bug5497Workaround.contentView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.bottom - r.top;//获取当前窗口内容的高度
            if (visibleHeight != bug5497Workaround.lastVisibleHeight) {//高度有变化

                int rootViewHeight = bug5497Workaround.contentView.getRootView().getHeight();//获取屏幕的高度
                int heightDifference = rootViewHeight - visibleHeight;//弹起的键盘的高度=总高度-能见的高度
                // Example: a root of 2000 px with 1200 px visible gives a difference of 800, above
                // 500, so the height becomes 1200; with 1950 visible the difference is 50 and the
                // height returns to 2000.
                int mBottom = rootViewHeight / 4;
                if (heightDifference > mBottom) {//高度差大于4分之一总高度，则判定为弹起了键盘
                    bug5497Workaround.contentLayoutParams.height = rootViewHeight - heightDifference;//设为可见的高度
                } else {
                    bug5497Workaround.contentLayoutParams.height = rootViewHeight;//键盘收起，恢复为根布局的高度
                }
                bug5497Workaround.contentView.requestLayout();//刷新布局
                bug5497Workaround.lastVisibleHeight = visibleHeight;
            }
        }
    }

    /** Stops adjusting once the page is gone. */
    public void clear() {
        contentView = null;
    }
}
