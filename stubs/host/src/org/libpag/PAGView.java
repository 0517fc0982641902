// Test-host stand-in for libpag's PAGView: a plain TextureView that keeps its file, progress and play state and draws
// nothing (libpag renders through its native library, which the JVM host has not).
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class PAGView extends TextureView {
    private PAGFile file;
    private double progress;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean setPath(String path) {
        file = path != null && path.startsWith("assets://")
                ? PAGFile.Load(getContext().getAssets(), path.substring("assets://".length())) : PAGFile.Load(path);
        return file != null;
    }

    public void setRepeatCount(int count) {
    }

    public void setScaleMode(int mode) {
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double value) {
        progress = Math.max(0, Math.min(1, value));
    }

    public void play() {
        playing = file != null;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        progress = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onResume() {
    }
}
