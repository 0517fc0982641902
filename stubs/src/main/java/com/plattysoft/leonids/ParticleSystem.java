// Stand-in for the Leonids particle library (not served): emits nothing, only runs a timer for the emit time.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.plattysoft.leonids.initializers.ParticleInitializer;

import java.util.ArrayList;
import java.util.List;

public class ParticleSystem {
    public float mDPtoPX;
    public List<ParticleInitializer> mInitializers = new ArrayList<>();
    public ValueAnimator mAnimator;

    public ParticleSystem(ViewGroup parent, Drawable drawable) {
        mDPtoPX = parent.getResources().getDisplayMetrics().density;
    }

    public void emit(View emitter, int particlesPerSecond, int emittingTime) {
        mAnimator = ValueAnimator.ofInt(0, 1).setDuration(emittingTime);
        mAnimator.start();
    }
}
