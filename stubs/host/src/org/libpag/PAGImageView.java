// Test-host stand-in for libpag's PAGImageView: a plain View that keeps its composition and frame and draws nothing
// (libpag renders through its native library, which the JVM host has not).
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGImageView extends View {
    private PAGComposition composition;
    private int frame;
    private boolean playing;
    private int repeatCount;
    private int scaleMode;

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(PAGComposition composition) {
        setComposition(composition, 30f);
    }

    public void setComposition(PAGComposition composition, float maxFrameRate) {
        this.composition = composition;
        frame = 0;
    }

    /** "assets://NAME" from the app's assets, else a file; false when there is none. */
    public boolean setPath(String path) {
        composition = path == null ? null : path.startsWith("assets://")
                ? PAGFile.Load(getContext().getAssets(), path.substring("assets://".length())) : PAGFile.Load(path);
        frame = 0;
        return composition != null;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void setScaleMode(int mode) {
        scaleMode = mode;
    }

    public int scaleMode() {
        return scaleMode;
    }

    public int repeatCount() {
        return repeatCount;
    }

    /** No decoder on this host: a composition has one frame, none without. */
    public int numFrames() {
        return composition == null ? 0 : 1;
    }

    public int currentFrame() {
        return frame;
    }

    public void setCurrentFrame(int value) {
        frame = Math.max(0, Math.min(value, numFrames() - 1));
    }

    public boolean flush() {
        invalidate();
        return composition != null;
    }

    public void play() {
        playing = composition != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
