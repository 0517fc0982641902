/*
 * A PAG image view that can take its asset path, loop count and auto-play flag from XML
 * attributes, reports exceptions from flush instead of throwing them, and pauses while not
 * visible. onVisibilityChanged uses resumeOnVisible to remember whether playback was running when
 * the view was hidden, so showing it again restarts only what had been playing.
 */
package com.jalnoren.world.component.util.image.glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoren.world.component.util.base.log.KidsLog;

import org.libpag.PAGImageView;

public class PagView extends PAGImageView {

    public boolean resumeOnVisible = false;

    public PagView(Context context) {
        this(context, null);
    }

    public PagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.jalnoren.world.component.util.image.R.styleable.PagView);
        // The loop count is 0 when the attribute is absent, as when the view is created from code
        // with null attrs.
        setRepeatCount(typedArray.getInt(com.jalnoren.world.component.util.image.R.styleable.PagView_pag_loop_count, 0));
        String path = typedArray.getString(com.jalnoren.world.component.util.image.R.styleable.PagView_pag_source);
        if (!TextUtils.isEmpty(path)) {
            setAssetsPath(path);
            // Auto-play defaults to true and is read only when a source path is given.
            boolean autoPlay = typedArray.getBoolean(com.jalnoren.world.component.util.image.R.styleable.PagView_pag_auto_play, true);
            if (autoPlay) {
                play();
            }
        }
        typedArray.recycle();
    }

    /**
     * 刷新时捕获异常，避免崩溃
     */
    @Override
    public final boolean flush() {
        try {
            return super.flush();
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }
        return false;
    }

    /**
     * 仅支持 Assets 内的相对路径
     */
    public void setAssetsPath(String path) {
        setPath("assets://" + path);
    }

    // 不可见时暂停，重新可见时恢复之前的播放
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            if (visibility == VISIBLE) {
                if (resumeOnVisible) {
                    // The flag is cleared before play so the next hide works it out again from
                    // isPlaying.
                    resumeOnVisible = false;
                    play();
                }
            } else {
                // OR keeps the flag set across repeated hides, such as VISIBLE to INVISIBLE to
                // GONE, where isPlaying is already false after the first pause.
                resumeOnVisible = resumeOnVisible || isPlaying();
                pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
