/*
 * A PAG animation view that can load an asset and auto-play from XML attributes, logging the
 * current file through FirebasePao.logCustomKey. On Android 10 and below it follows the hosting
 * AppCompatActivity's lifecycle. There, a play request made while not resumed is deferred into
 * pendingPlay, and ON_PAUSE remembers whether the view was playing before pausing. ON_RESUME then
 * replays or runs the deferred request, and invalidations within 500 ms of resume are dropped. On
 * newer versions play passes straight through, and flush is guarded so a library exception yields
 * false instead of propagating.
 */
package com.jalnoren.color.widgets.pag;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalnoren.R;
import com.jalnoren.color.plugins.pao.FirebasePao;
import com.jalnoren.color.utils.log.KidsLogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.libpag.PAGComposition;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;

public class PagView extends PAGImageView implements LifecycleEventObserver {

    /**
     * True on API 29 (Android Q) and lower; computed once when the class loads.
     */
    public static final boolean legacyAndroid = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;

    /**
     * When set, flush returns false without calling the library; setComposition clears it.
     */
    public final AtomicBoolean flushDisabled = new AtomicBoolean(false);
    public boolean resumed = false;
    public boolean resumePlay = false;
    public Runnable pendingPlay = null;
    public long lastResumeTime = 0;

    public PagView(@NonNull Context context) {
        this(context, null);
    }

    public PagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PagView);
        // The loop count defaults to 0 when pag_loop_count is absent.
        setRepeatCount(ta.getInt(R.styleable.PagView_pag_loop_count, 0));
        String assetsPath = ta.getString(R.styleable.PagView_pag_source);

        if (!TextUtils.isEmpty(assetsPath)) {
            setAssetsPath(assetsPath);
            if (ta.getBoolean(R.styleable.PagView_pag_auto_play, true)) {
                // Auto-play defaults to true but applies only once a source path is given. On
                // legacy Android this runs before the lifecycle observer is added, so resumed is
                // still false and the play is stored in pendingPlay. Adding the observer to an
                // already resumed activity then delivers ON_RESUME, which runs it.
                play();
            }
        }

        ta.recycle();

        // Android 10 及以下跟随页面生命周期暂停、恢复播放
        if (legacyAndroid && context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public final boolean flush() {
        try {
            // Returns false while flushDisabled is set. An exception from the library flush is
            // logged and also reported as false.
            return flushDisabled.get() ? false : super.flush();
        } catch (Exception e) {
            KidsLogUtil.printException(e);
            return false;
        }
    }

    /**
     * Android 10 及以下，ON_RESUME 后 500ms 内忽略 invalidate
     */
    @Override
    public final void invalidate() {
        // For example, after a resume at uptime 10000 ms, an invalidate at 10300 ms is dropped.
        // One at 10600 ms passes and resets lastResumeTime to 0, so later calls skip the clock
        // check.
        if (legacyAndroid && lastResumeTime != 0) {
            long uptimeMillis = SystemClock.uptimeMillis();
            if (uptimeMillis - lastResumeTime < 500) {
                return;
            }
            lastResumeTime = 0;
        }
        super.invalidate();
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            lastResumeTime = SystemClock.uptimeMillis();
            resumed = true;
            // A view that was playing at ON_PAUSE restarts. Otherwise a play requested while
            // paused runs now.
            if (resumePlay) {
                play();
            } else if (pendingPlay != null) {
                pendingPlay.run();
                pendingPlay = null;
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            resumed = false;
            // Read before pause() so it records whether playback was running; pause() also
            // discards any deferred play.
            resumePlay = isPlaying();
            lastResumeTime = 0;
            pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Removes the observer when the activity is destroyed, pairing with the registration
            // in the constructor.
            if (getContext() instanceof AppCompatActivity) {
                ((AppCompatActivity) getContext()).getLifecycle().removeObserver(this);
            }
        }
    }

    @Override
    public final void pause() {
        super.pause();
        // A pause issued after a deferred play cancels that play before the next ON_RESUME.
        pendingPlay = null;
    }

    @Override
    public final void play() {
        if (!legacyAndroid) {
            super.play();
            return;
        }
        if (resumed) {
            super.play();
        } else {
            // The deferred call uses PagView.super.play() to bypass this override's resumed check.
            // It runs on the next ON_RESUME.
            pendingPlay = () -> {
                PagView.super.play();
                pendingPlay = null;
            };
        }
    }

    public void setAssetsPath(@NonNull String assetsPath) {
        FirebasePao.logCustomKey("pagFile", assetsPath);
        setPath("assets://" + assetsPath);
    }

    @Override
    public final void setComposition(PAGComposition composition, float scale) {
        super.setComposition(composition, scale);
        // Logs the file path for a PAGFile, or a fixed label for any other composition.
        FirebasePao.logCustomKey("pagFile",
                composition instanceof PAGFile ?
                        ((PAGFile) composition).path() : "pagComposition");
        // Re-enables flush once a new composition is set.
        flushDisabled.set(false);
    }
}
