/*
 * A lock icon that shows only when asked for and the account is not VIP. While attached it listens
 * on the main-thread bus for unlock events and hides itself. Registering on attach and
 * unregistering on detach keeps a detached view from getting events.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.VideoUnlockEvent;

public class LockView extends AppCompatImageView {
    public LockView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        KidsRxBus.registerMain(this, VideoUnlockEvent.class, event -> hideLock(event));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KidsRxBus.unregisterAll(this);
    }

    public void setLock(boolean show) {
        // An unlock event only hides the icon; a later setLock(true) shows it again for an account
        // that is not VIP.
        if (show && !AccountPao.isVip()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void hideLock(VideoUnlockEvent event) throws Exception {
        setVisibility(View.GONE);
    }

    public LockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
