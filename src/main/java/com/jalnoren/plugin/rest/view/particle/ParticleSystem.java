/*
 * Drives a particle animation over a parent ViewGroup: the constructor adds a ParticleField, start
 * builds six particles and launches a thread that runs this object, and stop ends that loop and
 * removes the view. setMaxSize and setParticleWidthRange must be called before start, since
 * particles take their area and scale range when they are created. The particle list is shared by
 * reference with the view, which draws it while the thread advances it.
 */
package com.jalnoren.plugin.rest.view.particle;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ParticleSystem implements Runnable {
    // 粒子集合
    private List<Particle> particles = new ArrayList<Particle>();
    private ParticleField drawingView;
    private ViewGroup parentView;
    // 线程
    private Thread mThread;
    // 是否执行多次
    private volatile boolean isCycle = true;
    private BitmapDrawable drawable;
    private int maxWidth, maxHeight;
    private int maxParticleWidth = 0;
    private int minParticleWidth = 0;

    public ParticleSystem(Context act, ViewGroup parentView, BitmapDrawable drawable) {
        this.drawable = drawable;
        this.parentView = parentView;
        drawingView = new ParticleField(act);
        parentView.addView(drawingView);
    }

    // 动画结束时候清除画布
    private void detachDrawingView() {
        parentView.removeView(drawingView);
        drawingView = null;
        parentView.postInvalidate();
        particles.clear();
    }

    // 停止动画
    public void stop() {
        // Only acts after start; clearing mThread makes a second call do nothing.
        if (mThread != null) {
            isCycle = false;
            mThread = null;
            detachDrawingView();
        }
    }

    // 开始
    public void start() {
        // Widths become scale factors relative to the bitmap width: a 60 px maximum on a 120 px
        // bitmap gives maxScale 0.5.
        float maxScale = maxParticleWidth / (float) drawable.getBitmap().getWidth();
        float minScale = minParticleWidth / (float) drawable.getBitmap().getWidth();
        for (int i = 0; i < 6; i++) {
            Particle particle = new Particle(drawable.getBitmap(), maxWidth, maxHeight, maxScale, minScale);
            particles.add(particle);
        }
        drawingView.setParticles(particles);
        mThread = new Thread(this);
        mThread.start();
    }

    public ParticleSystem setMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    @Override
    public void run() {
        try {
            while (isCycle) {
                // Each pass advances all particles, requests a redraw, then sleeps for the rest of
                // a 30 ms frame; a pass that already took 30 ms or more goes straight on.
                long currTime = System.currentTimeMillis();
                for (int i = 0; i < particles.size(); i++) {
                    particles.get(i).advance();
                }
                drawingView.postInvalidate();
                long elapsed = System.currentTimeMillis() - currTime;
                if (elapsed < 30) {
                    try {
                        Thread.sleep(30 - elapsed);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep ends the loop.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception ends the thread after its stack trace is printed.
            e.printStackTrace();
        }
    }

    public ParticleSystem setParticleWidthRange(int maxWidth, int minWidth) {
        this.maxParticleWidth = maxWidth;
        this.minParticleWidth = minWidth;
        return this;
    }

    @Override
    public String toString() {
        return "ParticleSystem{" +
                "mParticles=" + particles +
                ", mDrawingView=" + drawingView +
                ", mParentView=" + parentView +
                ", mThread=" + mThread +
                ", isCycle=" + isCycle +
                ", mDrawable=" + drawable +
                ", mMaxWidth=" + maxWidth +
                ", mMaxHeight=" + maxHeight +
                ", mMaxParticleWidth=" + maxParticleWidth +
                ", mMinParticleWidth=" + minParticleWidth +
                '}';
    }
}
